/*
 * Copies a vCard-style text into the device contacts. init stores the activity and the card text
 * and blanks every field. parseCard then fills the fields tag by tag from lines of the text.
 * saveToContacts writes one raw contact plus eleven data rows through the activity's content
 * resolver. The calls must run in that order, because before init the text and activity are null
 * and parseField splits the text on every call. Fields not found in the card stay empty strings
 * and are still written.
 */
package com.selrovan.android.library;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public class ContactSaver
{
    /**
     * Only its content resolver is used, in saveToContacts.
     */
    Activity activity;
    /**
     * parseField splits this on CR LF only. With bare LF line ends the whole text is one line, so
     * at most the tag it starts with can match.
     */
    String vcardText;
    String nameRaw, givenName,familyName, fullName; // "N:", "FN:"
    String cellPhone, workPhone, homePhone, workFax, homeFax; // "TEL;XXX:"
    /**
     * The raw field keeps the whole value. The seven parts are filled only when it splits into at
     * least seven pieces.
     */
    String workAddressRaw, workCountry, workPostcode, workRegion, workCity, workStreet, workExtended, workPoBox; // "ADR;WORK:" 
    String homeAddressRaw, homeCountry, homePostcode, homeRegion, homeCity, homeStreet, homeExtended, homePoBox;  // "ADR;HOME:"
    String orgRaw, company, department; // "ORG:"
    String jobTitle; // "TITLE:"
    String email; // "EMAIL:"
    String website; // "URL:"
    
    /**
     * Each call rescans the whole text for one tag. The order does not matter, because no two tags
     * write the same field.
     */
    public void parseCard()
    {
        parseField("N:");
        parseField("FN:");
        parseField("TEL;CELL:");
        parseField("TEL;WORK:");
        parseField("TEL;HOME:");
        parseField("TEL;WORK;FAX:");
        parseField("TEL;HOME;FAX:");
        parseField("ADR;WORK:");
        parseField("ADR;HOME:");
        parseField("ORG:");
        parseField("TITLE:");
        parseField("EMAIL:");
        parseField("URL:");
    }
    
    /**
     * Must run before parseCard or saveToContacts. Calling it again readies the object for another
     * card, since every parsed field goes back to an empty string.
     */
    public void init(Activity activityInstance, String vcard)
    {
        activity = activityInstance;
        vcardText = vcard;
        nameRaw = "";
        givenName = "";
        familyName = "";
        fullName = "";
        cellPhone = "";
        workPhone = "";
        homePhone = "";
        workFax = "";
        homeFax = "";
        workAddressRaw = "";
        workCountry = "";
        workPostcode = "";
        workRegion = "";
        workCity = "";
        workStreet = "";
        workExtended = "";
        workPoBox = "";
        homeAddressRaw = "";
        homeCountry = "";
        homePostcode = "";
        homeRegion = "";
        homeCity = "";
        homeStreet = "";
        homeExtended = "";
        homePoBox = "";
        orgRaw = "";
        company = "";
        department = "";
        jobTitle = "";
        email = "";
        website = "";    
    }

    /**
     * Takes the first line that starts exactly with tag (indexOf must be 0) and stores the rest of
     * that line in the field for that tag. Matching is case-sensitive and allows no extra
     * parameters, so "TEL;TYPE=CELL:" or "tel;cell:" do not match "TEL;CELL:". "TEL;WORK:" does
     * not match a "TEL;WORK;FAX:" line, because the character after WORK differs. A tag not in the
     * chain below finds its line but stores nothing.
     */
    public void parseField(String tag)
    {
        // The text is split afresh on each call, which is thirteen times per parseCard.
        String[] lines = vcardText.split("\r\n");
        for(int i=0; i< lines.length; i++)
        {
            int p = lines[i].indexOf(tag);
            if (p == 0)
            {
                // Example: the line "TEL;CELL:555 1234" with tag "TEL;CELL:" gives "555 1234". A
                // line that holds only the tag gives an empty string.
                String text = lines[i].substring(tag.length(), lines[i].length());
                if (tag.equals("FN:"))
                {
                    fullName = text;
                }
                else if (tag.equals("N:"))
                {
                    nameRaw = text;
                    // The -1 limit keeps trailing empty parts. Example: "Doe;John;;;" gives five
                    // parts, with family "Doe" and given "John". "Doe" alone is one part, so it
                    // goes whole into familyName and givenName stays empty.
                    String[] sa = nameRaw.split(";", -1);
                    if (sa.length >= 2)
                    {
                        familyName = sa[0];
                        givenName = sa[1];
                    }
                    else
                    {
                        familyName = nameRaw;
                    }                        
                }
                else if (tag.equals("TEL;CELL:"))
                {
                    cellPhone = text;
                }
                else if (tag.equals("TEL;WORK:"))
                {
                    workPhone = text;
                }
                else if (tag.equals("TEL;HOME:"))
                {
                    homePhone = text;
                }
                else if (tag.equals("TEL;WORK;FAX:"))
                {
                    workFax = text;
                }
                else if (tag.equals("TEL;HOME;FAX:"))
                {
                    homeFax = text;
                }
                else if (tag.equals("ADR;WORK:"))
                {
                    workAddressRaw = text;
                    // The components are PO box, extended, street, city, region, postcode and
                    // country. Example: ";;1 Main St;Town;State;12345;Country" fills all seven.
                    // The split keeps trailing empty strings, so ";;1 Main St;Town;;;" still
                    // gives seven parts.
                    String[] sa = workAddressRaw.split(";", -1);
                    if (sa.length >= 7)
                    {                        
                        workCountry = sa[6];
                        workPostcode = sa[5];
                        workRegion = sa[4];
                        workCity = sa[3];
                        workStreet = sa[2];
                        workExtended = sa[1];
                        workPoBox = sa[0];
                    }
                    else
                    {
                        // With fewer than seven parts, the whole raw value, semicolons included,
                        // becomes the street and the other parts stay empty. Example: "1 Main
                        // St;Town" is stored as the street text.
                        workStreet = workAddressRaw;
                    }
                }
                else if (tag.equals("ADR;HOME:"))
                {
                    homeAddressRaw = text;
                    // Same seven-part rule as the work address above.
                    String[] sa = homeAddressRaw.split(";", -1);
                    if (sa.length >= 7)
                    {                        
                        homeCountry = sa[6];
                        homePostcode = sa[5];
                        homeRegion = sa[4];
                        homeCity = sa[3];
                        homeStreet = sa[2];
                        homeExtended = sa[1];
                        homePoBox = sa[0];
                    }
                    else
                    {
                        homeStreet = homeAddressRaw;
                    }
                }
                else if (tag.equals("ORG:"))
                {
                    orgRaw = text;
                    // Example: "Corp;Sales" gives company "Corp" and department "Sales". With no
                    // semicolon the whole value is the company, and parts past the second are
                    // dropped.
                    String[] sa = orgRaw.split(";", -1);
                    if (sa.length >= 2)
                    {
                        company = sa[0];
                        department = sa[1];
                    }
                    else
                    {
                        company = orgRaw;
                    }
                }
                else if (tag.equals("TITLE:"))
                {
                    jobTitle = text;
                }
                else if (tag.equals("EMAIL:"))
                {
                    email = text;
                }
                else if (tag.equals("URL:"))
                {
                    website = text;
                }
                // Leaving the loop at the first match means a repeated tag keeps its first value.
                break;
            }
        }
    }
    
    /**
     * Returns false when an insert throws.
     */
    public boolean saveToContacts()
    {
        // Inserts run one at a time with no batch. An exception part-way keeps the rows already
        // written, and the catch ends the method with false.
        try
        {
            // The empty insert creates the raw contact row, and its id ties every later data row
            // to it. If insert returns null, parseId throws and the catch returns false before any
            // data row is written. A missing init throws the same way.
            long rawContactID = 0;
            // One ContentValues is reused for every row. The clear() before each row keeps columns
            // of the previous row out of the next insert.
            ContentValues cv = new ContentValues();
            cv.clear();
            Uri scanRawContactUri = activity.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, cv);
            rawContactID = ContentUris.parseId(scanRawContactUri);
            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // the first N: component is stored in the family-name column, the second in the given-name column
            cv.put(StructuredName.GIVEN_NAME, givenName);
            cv.put(StructuredName.FAMILY_NAME, familyName);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);

            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            // Each phone kind is its own Phone row, told apart by the TYPE column. So five phone
            // rows are written whether or not each number was found in the card.
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER, workPhone);
            cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);
            
            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER, homePhone);
            cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);

            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER, workFax);
            cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);
            
            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER, homeFax);
            cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);
            
            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER, cellPhone);
            cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);

            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            // Company, department and title share one work Organization row.
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            cv.put(ContactsContract.CommonDataKinds.Organization.COMPANY, company);
            cv.put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, department);
            cv.put(ContactsContract.CommonDataKinds.Organization.TITLE, jobTitle);
            cv.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);
                        
            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, workCountry);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, workPostcode);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, workRegion);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, workCity);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, workStreet);
            // The extended address part goes into the neighborhood column.
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, workExtended);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.POBOX, workPoBox);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);

            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, homeCountry);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, homePostcode);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, homeRegion);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, homeCity);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, homeStreet);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, homeExtended);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.POBOX, homePoBox);
            cv.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);

            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            // The card's EMAIL: value is stored as a work email, since parseField only reads the
            // bare tag.
            cv.put(ContactsContract.CommonDataKinds.Email.DATA, email);
            cv.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);            

            cv.clear();
            cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
            cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            // The URL: value is stored as a work website.
            cv.put(ContactsContract.CommonDataKinds.Website.URL, website);
            cv.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);
            // True only means no insert threw. The uris returned for the data rows are not
            // checked.
            return true;
        }
        catch (Exception excpt)
        {
            return false;
        }
        
    }
    
}
