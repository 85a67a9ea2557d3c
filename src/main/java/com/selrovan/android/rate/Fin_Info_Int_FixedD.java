/*
 * Sends one deposit-rate request from onCreate under the tag "Tag", then turns the XML reply into
 * list rows in onSoapResult. onSoapResult first reads the header fields from every <d> element. A
 * nonzero MSG_CODE stops it there. Otherwise it builds one FixedRateItem2 per <r> element and
 * updates the header button, the money-mark label and the footer views. The items list is handed
 * to the adapter's setup in onCreate and later cleared and refilled in place before
 * notifyDataSetChanged. Empty replies, exceptions and error codes not starting with "F" end in
 * showToast, which leaves for Fin_Info_Int.
 */
package com.selrovan.android.rate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shows fixed-deposit rates from one request that onCreate sends under the tag "Tag". The reply is
 * handled in onSoapResult, and every failure path there leaves the screen through showToast.
 */
public class Fin_Info_Int_FixedD extends BaseActivity {
	/**
	 * Row data for the list: a successful parse puts the header item at index 0 and the rate rows
	 * after it, in reply order. This same object is passed to adapter.setup, so it is cleared and
	 * refilled rather than replaced.
	 */
	ArrayList<FixedRateItem2> items = new ArrayList<FixedRateItem2>();
	SavingsDtListAdapter adapter;
	ListView listView;
	View headerView, footerView;
	/**
	 * moneyMarkView and moneyTypeButton are found inside headerView, and the two footer TextViews
	 * inside footerView. All four are looked up in onCreate and written only after a reply with
	 * code "0".
	 */
	TextView moneyMarkView;
	Button moneyTypeButton;
	TextView interestFooterView;
	TextView maxSaveWarningView;
	
	int headerCount = 0;
	
	@Override
	public void onOptionSelected(int aOption) {
		// Option 1 returns to Fin_Info_Int, and every other option does nothing.
		switch (aOption) {
		case 1:
			navigateWithBundle("Fin_Info_Int", Fin_Info_Int.class, null, true);
			break;
		default:


			break;
		}
	}
	
	@Override
	public void clearSoapTask(String aResult) {
		super.clearSoapTask(aResult);
		// aResult here is the tag of the cancelled request, not a reply body. Only the "Tag"
		// request gets a cancel toast, but the loading view is hidden whatever the tag.
		if(aResult.equals("Tag")){
			Toast.makeText(Fin_Info_Int_FixedD.this,"Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if(aResult.equals("")){
		
	
		}
		hideLoadingView();
	}
	@Override
    public void onSoapResult(String aResult, String aTag) {
        super.onSoapResult(aResult, aTag);
         
        if(aTag.equals("Tag"))
        {
			// A null or empty body counts as a failed query. showToast hides the loading view and
			// navigates away, so nothing below runs.
			if (aResult==null || aResult.equals(""))
			{
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			 String rpsDtime;
			 String moneyMark;
			 String maxSavingWarning;
			 try {
				 String msgCode = "";
				 String msg = "";
				 rpsDtime   = "";
				 moneyMark = "";
				 maxSavingWarning = "";
				 
				 // The list is reset before parsing, and the header item goes in first so it stays
				 // at position 0 ahead of every rate row.
				 items.clear();
				 FixedRateItem2 trans = new FixedRateItem2(Fin_Info_Int_FixedD.this);
				 trans.SetListIemLayoutID(R.layout.fin_info_int_fixed_listheader);
				 trans.SetListHeader(true);
				 items.add(trans);
				 
			     DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			     // Refuse DOCTYPE declarations so no external entities are resolved
			     try {
			    	 dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			     } catch (ParserConfigurationException pce) {
			    	 // parser does not support this feature
			     }
			     DocumentBuilder db = dbf.newDocumentBuilder();
			     
			     byte[] byteArray = aResult.getBytes();
			     InputStream is = new ByteArrayInputStream(byteArray);
			     Document dom = db.parse(is);
			     dom.getDocumentElement().normalize();
				    
				 // getElementsByTagName walks the whole document in order, so <d> elements inside
				 // <r> rows are scanned here too. If a name occurs more than once, the last value
				 // wins. Only the first child node is read, so an empty element such as <d
				 // n="MSG"/> leaves its variable at "".
				 NodeList listOfNodes = dom.getElementsByTagName("d");

			     for(int i=0; i<listOfNodes.getLength(); i++)
			     {
 	                 Node node = listOfNodes.item(i);
 	                 if (node instanceof Element)
	                 {
				         String tag = ((Element)node).getAttribute("n");
				         if(tag!= null)
				         {
					      		if(tag.equals("MSG_CODE"))
					      		{
								      	Node childNode = ((Element)node).getFirstChild();
								        if(childNode != null)
								      	{
								           msgCode = childNode.getNodeValue().trim();
								   	    }
					        	}
					      		if(tag.equals("MSG"))
					      		{
								    Node childNode = ((Element)node).getFirstChild();
								    if(childNode != null)
								    {
								          msg = childNode.getNodeValue().trim();
									}
					        	}
					      		
					      		if(tag.equals("RPS_DTIME"))
					      		{
								    Node childNode = ((Element)node).getFirstChild();
								    if(childNode != null)
								    {
								    	
								    	rpsDtime = childNode.getNodeValue().trim();
									}
					        	}
					      		if(tag.equals("MONEY_MARK"))
					      		{
								    Node childNode = ((Element)node).getFirstChild();
								    if(childNode != null)
								    {
								    	
								    	moneyMark = childNode.getNodeValue().trim();
									}
					        	}
					      		if(tag.equals("MAX_SAVE_WARING"))
					      		{
								    Node childNode = ((Element)node).getFirstChild();
								    if(childNode != null)
								    {
								    	
								    	maxSavingWarning = childNode.getNodeValue().trim();
									}
					        	}
				        }
 	                 }
				 }
				 
			     // Only the exact code "0" continues, so a missing MSG_CODE (still "") is handled
			     // as an error. A code like "F12" shows msg in a dialog built on getParent(), with
			     // SavingsDtDialogListener on its button. Any other code, such as "E5" or "", goes
			     // to showToast(msg).
			     if(!msgCode.equals("0"))
			     {

			    	 if(msgCode.startsWith("F"))
			    	 {
			    			SavingsDtDialogListener error = new SavingsDtDialogListener(Fin_Info_Int_FixedD.this);
							new AlertDialog.Builder(getParent())
							.setMessage(msg).setNegativeButton("\u78ba\u5b9a", error)
						    .show();
						    return;
			    	 }
			    	 
			    	else
	    	    	{
	    	    		showToast(msg);  
	    	    		
	    	    		return;
	    	    	}
			     
			     }
			     
			     // Each <r> element becomes one row item. Only its direct child elements are
			     // checked, matched by their n attribute.
			     NodeList userTrans = dom.getElementsByTagName("r");
			     
			     if(userTrans != null)
			     {
		             for(int i=0; i<userTrans.getLength(); i++)
		             {
			                 Node node = userTrans.item(i);
		
			                 trans = new FixedRateItem2(Fin_Info_Int_FixedD.this);
			                 trans.SetListIemLayoutID(R.layout.fin_info_int_fixed_listitem);
			                 trans.SetListHeader(false);
			                 NodeList transfer = node.getChildNodes();
			                 for(int j=0; j<transfer.getLength(); j++)
			                 {
					                Node n = transfer.item(j);
					
					                if (n instanceof Element)
					                {
						                 String tag = ((Element)n).getAttribute("n");
						                 if(tag.equals("PERIOD"))
						                 {
							                 Node child = ((Element)n).getFirstChild();
											 if(child != null)
											 {
											     trans.period = child.getNodeValue().trim();
										     }
						                 }
						                 
						                 if(tag.equals("FIXRATE"))
						                 {
							                 Node child = ((Element)n).getFirstChild();
											 if(child != null)
											 {
											     trans.fixedRate = child.getNodeValue().trim();
										     }
						                 }
						                 
						                 if(tag.equals("FLEXIBLERATE"))
						                 {
							                 Node child = ((Element)n).getFirstChild();
											 if(child != null)
											 {
											     trans.flexibleRate = child.getNodeValue().trim();
										     }
						                 }
						                 
						                 if(tag.equals("PERIODID"))
						                 {
							                 Node child = ((Element)n).getFirstChild();
											 if(child != null)
											 {
											     trans.periodId = child.getNodeValue().trim();
										     }
						                 }
						               
					               }//End if
				        	     
					          }  
					          // The item is added even when none of the four names matched, in
					          // which case this loop sets none of its fields.
					          items.add(trans);
				        }
					 }
			     
			     }catch(Exception ex){
			    	 // Catches parser configuration, parse and any runtime errors from the steps
			    	 // above. The message is logged, and showToast leaves the screen without the
			    	 // list being shown.
			    	 Logger.logDebug("Exception", ex.getMessage());
			    	 showToast(getString(R.string.QuaryFailed));
			    	 return;
			     }

			     // The list was made invisible in onCreate and becomes visible only here, after a
			     // reply with code "0". notifyDataSetChanged makes the adapter redraw from the
			     // refilled items list.
			     listView.setVisibility(View.VISIBLE);
			     adapter.notifyDataSetChanged();
			     // Each successful reply swaps the button between two labels. The label the button
			     // showed moves into the money-mark line, the other label goes on the button, and
			     // moneyMark follows on a new line.
			     if( ((String) (moneyTypeButton.getText())).equals("\u5927\u984d"))
			     {
			    	 moneyTypeButton.setText("\u4e00\u822c");
			    	 moneyMarkView.setText("\u5927\u984d (\u55ae\u4f4d\uff1a\u5e74\u606f)\n" +moneyMark);
			     }
			     else
			     {
			    	 moneyTypeButton.setText("\u5927\u984d");
			    	 moneyMarkView.setText("\u4e00\u822c (\u55ae\u4f4d\uff1a\u5e74\u606f)\n" + moneyMark);
			     }
			  
			     
			     String dateTime = "";
			     // Keeps at most the first 10 characters of RPS_DTIME. A 19-character value is cut
			     // to its first 10, an 8-character one is used whole, and a missing one gives "".
			     if(rpsDtime.length() >= 10)
			     {
			    	 dateTime = rpsDtime.substring(0, 10);
			    
			     }
			     else
			     {
			    	 dateTime = rpsDtime;
			     }
			     // The template is read back from the view, and every "#" in it is replaced by the
			     // date. After that the view holds the date text, so a later reply finds a "#"
			     // only if the earlier date contained one.
			     String footerText = (String) interestFooterView.getText();
			     footerText = footerText.replace("#", dateTime);
			     
			     interestFooterView.setText(footerText);
			     // A missing MAX_SAVE_WARING value sets the warning view to "".
			     maxSaveWarningView.setText(maxSavingWarning);
		    }
			else if(aTag.equals("Tag1"))
			{
				
			}
        	
        	// Runs after a successful "Tag" reply and for any other tag. The returns above skip
        	// it, and on its paths showToast hides the loading view itself.
        	hideLoadingView();
       
    }
	

	@Override
	public void showToast(String aMsg) {
		Toast.makeText(Fin_Info_Int_FixedD.this, aMsg, Toast.LENGTH_LONG).show();
		this.hideLoadingView();
		navigateWithBundle("Fin_Info_Int", Fin_Info_Int.class, null, true);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fin_info_int_fixed);
		
		this.setupNavBar(R.drawable.backtomainpage, "\u5b58\u6b3e\u5229\u7387", true, true, "\u81fa\u5e63\u5b9a\u5132\u5b58\u6b3e\u5229\u7387",
				R.drawable.logos, "", false, true);
		this.onMenuAction(2);
		
	    
        this.listView = (ListView) this.findViewById(R.id.list);
        
        
        // Header and footer are inflated without a parent and passed to setup together with
        // the list.
        this.headerView = LayoutInflater.from(this).inflate(R.layout.fin_info_int_fixed_header, null);
        this.footerView = LayoutInflater.from(this).inflate(R.layout.fin_info_int_fixed_footer, null);
        // These widgets are looked up through the inflated header and footer, since neither view
        // is part of the content view set above.
        this.moneyMarkView = (TextView) this.headerView.findViewById(R.id.MONEY_MARK);
        this.moneyTypeButton = (Button)this.headerView.findViewById(R.id.MONEYTYPE);
        this.moneyTypeButton.setOnClickListener(new SavingsDtSubmitListener(Fin_Info_Int_FixedD.this));
        
        this.interestFooterView = (TextView)this.footerView.findViewById(R.id.INTFOOTER);
        this.maxSaveWarningView = (TextView)this.footerView.findViewById(R.id.MAX_SAVE_WARING);
        
        adapter = new SavingsDtListAdapter(this);
	    adapter.setup(this, listView, items, headerView, footerView, false);
	    
	    
	    // This is read after setup so any header views it added are counted.
	    headerCount = this.listView.getHeaderViewsCount();
        this.listView.setAdapter(adapter);
        
        
        this.listView.setOnItemClickListener(new SavingsDtItemClickListener(Fin_Info_Int_FixedD.this));
        
        
        String APPVERSION = app.getAppVersion();
        // TXSEQ is the local time as 14 digits, from year down to second, so two requests made in
        // the same second carry the same value.
        String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String SERVICE = "MB.NTD_T_SAVDT_RATE";
        String CHANNEL_CODE = app.getChannelCode();
        String UDID = app.getUdid();
        String MONEYTYPE = "N";
        
        // The header sends MSG_CODE, MSG and RPS_DTIME as empty elements, the same names
        // onSoapResult reads back, and the body asks for MONEYTYPE "N". The app values are joined
        // into the XML as they are.
        String request =   "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
                            "<trx>"+
                               "<req>"+
                                  "<h>"+  
                                     "<d n=\"APPVERSION\">" + APPVERSION +"</d>"+
                                     "<d n=\"TXSEQ\">"      + TXSEQ +"</d>"+
                                     "<d n=\"CUSTID\" />"+
                                     "<d n=\"SERVICE\">"    + SERVICE +"</d>"+
                                     "<d n=\"SESSION_ID\"/>"+
                                     "<d n=\"CHANNEL_CODE\">"   + CHANNEL_CODE +"</d>"+
                                     "<d n=\"MAC\"/>"+
                                     "<d n=\"UDID\">"       + UDID+"</d>"+
						             "<d n=\"MSG_CODE\"/>"+
					                 "<d n=\"MSG\"/>"+
					                 "<d n=\"RPS_DTIME\"/>"+
                                  "</h>"+
                                  "<b>"+
                                     "<d n=\"MONEYTYPE\">"+   MONEYTYPE+"</d>"+
                                   "</b>"+
                               "</req>"+
                            "</trx>";
        // The loading view goes up before the request starts and is hidden later by onSoapResult,
        // showToast or clearSoapTask. The list stays invisible until a reply with code "0"
        // arrives.
        this.showLoadingView();
        this.startSoapRequest(request, "Tag");
        this.listView.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onResume() {
		// Only delegates to BaseActivity, so the request is sent once from onCreate and not again
		// on resume.
		super.onResume();
	}

}
