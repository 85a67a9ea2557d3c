/*
 * Fetches a list of stores from a remote XML service and shows it. onCreate reads the caller name
 * and search parameters from the intent extras. It then builds one request whose body depends on
 * SEARCHSTYLE, shows the loading view, sends the request under the tag "Tag" and hides the list.
 * onSoapResult parses the reply: a non-zero MSG_CODE either opens a dialog or shows a toast and
 * navigates away, while code "0" turns each r element into a StoreEntry appended to the stores
 * list the adapter already holds. callerActivity, set early in onCreate, decides where both the
 * back option and every error toast navigate to.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Srv_Bons_Store_Type_NonAct extends BaseActivity {
    /**
     * Hidden while the request is in flight and made visible again only after a reply that parsed
     * with MSG_CODE "0".
     */
    ListView resultList;
    /**
     * Name of the screen that opened this one, taken from the CallerActivity extra; the nav bar
     * setup, onOptionSelected and showToast all compare it against fixed names, so it must be set
     * before any of them runs.
     */
    String callerActivity;
    /**
     * Raw list handed to the adapter through setData in onCreate; onSoapResult appends to it in
     * place and then notifies the adapter, so the list object itself is never replaced.
     */
    ArrayList stores = new ArrayList();
    NonActListAdapter adapter = new NonActListAdapter(this);
     
    @Override
	public void onOptionSelected(int postion) {
		// Only position 1 acts, as a back action; every other position is ignored.
		switch (postion)
		{
		case 1:
			// Back

			if(callerActivity.equals("Srv_Bons_Store_Search"))
				navigateWithBundle(callerActivity, Srv_Bons_Store_Search.class, null, true);
			else if(callerActivity.equals("CreditCard_Offers"))
				navigateWithBundle(callerActivity, CreditCard_Offers.class, null, true);
			else
				navigateWithBundle("Srv_Bons_Store_Type", Srv_Bons_Store_Type.class, null, true);
			break; 
		default:
			break; 
		}	
	}

    @Override
    public void clearSoapTask(String tag) {
         
    	super.clearSoapTask(tag);
         
        // Only the request sent from onCreate uses "Tag", so only a cancelled store-list request
        // shows this toast.
        if (tag.equals("Tag"))
        {                 
        	Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
        }
        else if (tag.equals(""))
        {                 
             
        }
         
        // Runs for every tag, so the loading view shown in onCreate is dismissed whatever was
        // cancelled.
        hideLoadingView();
    }
     
    @Override
     
    public void onSoapResult(String result, String tag) {
         
        super.onSoapResult(result, tag);
 
        if (tag.equals("Tag"))
        {           
        	// A null or empty reply counts as a failed query; showToast also hides the loading
        	// view and leaves this screen.
        	if ((result== null)|| (result.equals("")))
             {

        		showToast(getString(R.string.QuaryFailed));
        	        return;
             }
        	
        	// Both keep their empty start value if the reply has no matching element or the
        	// element has no text child. For example, a reply without MSG_CODE leaves it empty,
        	// which is not "0", so the error branch below runs with an empty message.
        	String   MSG_CODE = "";
     		String   MSG = "";
        	 try{
     	        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
     	        DocumentBuilder builder = factory.newDocumentBuilder();
     	        byte[] new_xml            = result.getBytes();	        
     	        Document document  = builder.parse(new ByteArrayInputStream(new_xml));
     	        document.getDocumentElement().normalize();
     	       
     	        
     	        
     	         // Collects every d element in the whole document, header and body alike; only
     	         // those whose n attribute is MSG_CODE or MSG are read, and a later match
     	         // overwrites an earlier one.
     	         NodeList nodes = document.getElementsByTagName("d");
     	                              
     	         for(int i = 0; i < nodes.getLength(); i++) { 	            
     	            Node node1 = nodes.item(i);
     	            
     	            if(node1 instanceof Element){
     	            	
     	                String  temp =((Element)node1).getAttribute("n");   
     	                
     	                if(temp  != null){  	                    		    
     	            	   
     	                	if (temp.equals("MSG_CODE") ){
     	                	    // An empty element such as <d n="MSG_CODE"/> has no first child,
     	                	    // so the null check keeps the default instead of failing.
     	                	    Node daNode   = ((Element)node1).getFirstChild();  
     	                	    if(daNode != null)               	 
     	                		    MSG_CODE = daNode.getNodeValue().trim();
     	                	}
     	            	   	                	
     	                	if (temp.equals("MSG") ){
     	                	    Node daNode   = ((Element)node1).getFirstChild();  
     	                	    if(daNode != null)               	 
     	                		    MSG = daNode.getNodeValue().trim();
     	                	}
     	                }     	                  	 
     	               	                   
     	            }
     	            
     	         }
     	                       
     	        // Any code other than exactly "0" ends processing here, before any store is read.
     	        if(!MSG_CODE.equals("0") ){
     	        	
     	        	// Codes starting with F show a dialog on the parent activity whose single
     	        	// button runs NonActFinishListener; other codes go through showToast, which
     	        	// also navigates away according to callerActivity.
     	        	if(MSG_CODE.startsWith("F")){
     	        		
     	        		 DialogInterface.OnClickListener finish = new NonActFinishListener(this);
                        new AlertDialog.Builder(this.getParent())
                        .setMessage(MSG)                         
                        .setNegativeButton("確定",finish)                         
                        .show();
     	        		
     	        	}
     	        	else
     	        		showToast(MSG);
                    
     	        	// Returns before the list is shown, so stores stays unchanged.
     	        	return;
     	        }
     	        else{
     	        	
     	        	
     	        	// Each r element is one store; its child elements carry the fields, told apart
     	        	// by their n attribute.
     	        	NodeList nodes2 = document.getElementsByTagName("r");      	        	
     	        	if(nodes2 != null){
	     	        	for(int i = 0; i < nodes2.getLength(); i++) { 	   
	     	        		
	     	        	 Node node3 = nodes2.item(i); 
	     	             
	     	        	 // A fresh entry per r element; fields whose element is missing or empty
	     	        	 // keep whatever StoreEntry starts with.
	     	        	 StoreEntry store = new StoreEntry(this);
	     	        	 
	     	             NodeList nodes3 = node3.getChildNodes();	                          
	     	                            
	     	        	 for(int j = 0; j < nodes3.getLength(); j++) { 
	     	        		 
	     	        	   Node node4 = nodes3.item(j);
	     	        	   
	     	        	    if(node4 instanceof Element){
	     	            	
	     	        	    	String  temp2 =((Element)node4).getAttribute("n"); 
	     	        	    	
	     	        	    	// SID, SNAME, SACTIVE and SHORTDIST map onto storeId, storeName,
	     	        	    	// activeStatus and extraInfo; any other name is ignored.
	     	        	    	if (temp2.equals("SID") ){
		     	                	    Node daNode   = ((Element)node4).getFirstChild();  
		     	                	    if(daNode != null)              	 
		     	                		    store.storeId = daNode.getNodeValue().trim();
		     	                	}
	     	        	    	
	     	        	    	if (temp2.equals("SNAME") ){
		     	                	    Node daNode   = ((Element)node4).getFirstChild();  
		     	                	    if(daNode != null)              	 
		     	                		    store.storeName = daNode.getNodeValue().trim();
		     	                	}
	     	        	    	
	     	        	    	if (temp2.equals("SACTIVE") ){
		     	                	    Node daNode   = ((Element)node4).getFirstChild();  
		     	                	    if(daNode != null)              	 
		     	                		    store.activeStatus = daNode.getNodeValue().trim();
		     	                	}
	     	        	    	
	     	        	    	if (temp2.equals("SHORTDIST") ){
		     	                	    Node daNode   = ((Element)node4).getFirstChild();  
		     	                	    if(daNode != null)              	 
		     	                		    store.extraInfo = daNode.getNodeValue().trim();
		     	                	}
	     	        	    	
	     	        	    }
	     	        		 
	     	        	}
	     	        	
	     	        	// Appended to the list the adapter already holds; nothing clears the list
	     	        	// here, so each successful reply adds to what is there.
	     	        	stores.add(store);
	     	             
	     	        }
	     	            
     	           }  
     	   }
     	        
        }
        
        catch(Exception e)
        {        	Logger.logDebug("Exception", e.getMessage());        	 
        	// Any parsing exception is logged and handled like an empty reply: toast, hide the
        	// loading view and navigate away. The return skips making the list visible.
        	showToast(getString(R.string.QuaryFailed));      	
        	return;            
        } 
        
        	  // Reached only when MSG_CODE was "0" and parsing finished; the adapter redraws with
        	  // the entries added above.
        	  resultList.setVisibility(View.VISIBLE);
        	  adapter.notifyDataSetChanged();
        }
         
        if (tag.equals("Tag1"))
        {
        	
        }
         
        hideLoadingView();       
    }
     
    /**
     * Serves both failures and server messages: it shows the text, hides the loading view and then
     * always leaves this screen, picking the destination from callerActivity the same way the back
     * option does.
     */
    public void showToast(String description)
    {
        final String msg = description;        
         
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        hideLoadingView();
     
    	if(callerActivity.equals("Srv_Bons_Store_Search"))        	
        	navigateWithBundle("Srv_Bons_Store_Search", Srv_Bons_Store_Search.class, null, true);
    	else if(callerActivity.equals("CreditCard_Offers"))
    		navigateWithBundle(callerActivity, CreditCard_Offers.class, null, true);   
        else
        	navigateWithBundle("Srv_Bons_Store_Type", Srv_Bons_Store_Type.class, null, true);
        
    }
 
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
         
        // These extras supply CallerActivity here and the search parameters further down, so this
        // activity expects to be started with them.
        Bundle extras = getIntent().getExtras();
        
        callerActivity = (String) extras.get("CallerActivity");
        // The layout must be set before findViewById below can find the list.
        setContentView(R.layout.srv_bons_store_type_nonact);  
        
        
        // The nav bar texts depend on the caller, with the same fallback to the store-type screen
        // used by the back navigation.
        if(callerActivity.equals("Srv_Bons_Store_Search"))
    		setupNavBar(R.drawable.backtomainpage, "關鍵搜尋", true, true, "特店清單",
    				R.drawable.logos, "", false, true);       	
    	else if(callerActivity.equals("CreditCard_Offers"))
    		setupNavBar(R.drawable.backtomainpage, "信用卡優惠", true, true, "鄰近搜尋",
    				R.drawable.logos, "", false, true); 
        else
        	setupNavBar(R.drawable.backtomainpage, "特店分類", true, true, "特店清單",
    				R.drawable.logos, "", false, true); 
         
        onMenuAction(2);        
      
        resultList = (ListView) findViewById(R.id.list);
        // The adapter is bound to the still-empty stores list before the request starts, so
        // results only need notifyDataSetChanged.
        adapter.setData(this, stores);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new NonActItemClickListener(this));
        
        String xml = "";
        String APPVERSION = app.getAppVersion();
        // transaction sequence is the current timestamp
        String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String UDID = app.getUdid();                        		
        String SERVICE = "MB.STORE_LIST";   
       
        String SEARCHSTYLE = (String) extras.get("SEARCHSTYLE");
        String STYPEID = (String) extras.get("STYPEID");
        String ZIPCODE = (String) extras.get("ZIPCODE");
        String KEYWORD = (String) extras.get("KEYWORD");   //for KEYWORD search
        String LONGITUDE = "";   //current location
        String LATITUDE = "";   //current location
       
        // Starts as KEYWORD so that a null keyword is passed on unchanged and skips the encoding
        // loop.
        String UTF8KEYWORD = KEYWORD;
        
        if(KEYWORD!=null){
        	
        	int count = KEYWORD.length();
        	UTF8KEYWORD = "";
        	
        	// encode each character as an XML numeric character reference
        	for(int i=0;i<count;i++)
        	{        
        		// Integer.toHexString gives the UTF-16 code unit in lowercase hex without padding,
        		// so "A1" becomes "&#x41;&#x31;"; a character outside the Basic Multilingual Plane
        		// becomes two references, one per surrogate.
        		UTF8KEYWORD += "&#x"+Integer.toHexString(KEYWORD.charAt(i))+";";        		
        	}
        }
                
        String UTF8ZIPCODE = ZIPCODE;
        
        if(ZIPCODE!=null){
        	
        	int count = ZIPCODE.length();
        	UTF8ZIPCODE = "";
        	
        	for(int i=0;i<count;i++)
        	{        
        		// Same encoding as the keyword: zip code "100" becomes "&#x31;&#x30;&#x30;".
        		UTF8ZIPCODE += "&#x"+Integer.toHexString(ZIPCODE.charAt(i))+";";        		
        	}
            
        }
                
        // All styles share one header and differ only in the body; R1 sends SEARCHSTYLE R with
        // just STYPEID, while R also adds ZIPCODE.
        if(SEARCHSTYLE.equals("R1"))
        	xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+APPVERSION+"</d><d n=\"TXSEQ\">"+TXSEQ+"</d><d n=\"CUSTID\" /><d n=\"SERVICE\">"+SERVICE+"</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">"+UDID+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"SEARCHSTYLE\">R</d><d n=\"STYPEID\">"+STYPEID+"</d></b></req></trx>";
        
        else if(SEARCHSTYLE.equals("R"))
        	xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+APPVERSION+"</d><d n=\"TXSEQ\">"+TXSEQ+"</d><d n=\"CUSTID\" /><d n=\"SERVICE\">"+SERVICE+"</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">"+UDID+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"SEARCHSTYLE\">R</d><d n=\"STYPEID\">"+STYPEID+"</d><d n=\"ZIPCODE\">"+UTF8ZIPCODE+"</d></b></req></trx>";
        
        else if(SEARCHSTYLE.equals("N"))
        {
        	// The N and A styles need a current location; without one a toast is shown and
        	// onCreate returns before the loading view and the request, leaving the list empty and
        	// visible.
        	if(app.location != null) {
                LONGITUDE = Double.toString(app.location.getLongitude());
                LATITUDE = Double.toString(app.location.getLatitude());
            } else {
            	Toast.makeText(this, getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
            	return;
            }
        	// N sends the store type together with the coordinates, which Double.toString writes
        	// so that 121.5 becomes "121.5".
        	xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+APPVERSION+"</d><d n=\"TXSEQ\">"+TXSEQ+"</d><d n=\"CUSTID\" /><d n=\"SERVICE\">"+SERVICE+"</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">"+UDID+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"SEARCHSTYLE\">N</d><d n=\"STYPEID\">"+STYPEID+"</d><d n=\"LONGITUDE\">"+LONGITUDE+"</d><d n=\"LATITUDE\">"+LATITUDE+"</d></b></req></trx>";
        }
        else if(SEARCHSTYLE.equals("K"))
        	xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+APPVERSION+"</d><d n=\"TXSEQ\">"+TXSEQ+"</d><d n=\"CUSTID\" /><d n=\"SERVICE\">"+SERVICE+"</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">"+UDID+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"SEARCHSTYLE\">K</d><d n=\"KEYWORD\">"+UTF8KEYWORD+"</d><d n=\"ZIPCODE\">"+UTF8ZIPCODE+"</d></b></req></trx>";
        else if(SEARCHSTYLE.equals("A"))
        {
        	if(app.location != null) {
                LONGITUDE = Double.toString(app.location.getLongitude());
                LATITUDE = Double.toString(app.location.getLatitude());
            } else {
            	Toast.makeText(this, getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
            	return;
            }
        	// A sends only the coordinates, with no store type.
        	xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+APPVERSION+"</d><d n=\"TXSEQ\">"+TXSEQ+"</d><d n=\"CUSTID\" /><d n=\"SERVICE\">"+SERVICE+"</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">"+UDID+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"SEARCHSTYLE\">A</d><d n=\"LONGITUDE\">"+LONGITUDE+"</d><d n=\"LATITUDE\">"+LATITUDE+"</d></b></req></trx>";
        }
        // Stays visible until onSoapResult, clearSoapTask or showToast hides it.
        showLoadingView();
     startSoapRequest(xml, "Tag"); 
     // Hidden after the request is sent; onSoapResult shows it again only on success.
     resultList.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Adds nothing beyond the base class; the request is sent only from onCreate, so returning to
     * this screen does not reload the stores.
     */
    @Override
    protected void onResume ()
    {
   
    	super.onResume();   	 
    	
    }
}
