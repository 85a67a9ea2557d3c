/*
 * Sends one foreign-currency deposit-rate request from onCreate under the tag "Tag" and lists the
 * reply as one header row plus one ForexItem per <r> element. onSoapResult first reads MSG_CODE,
 * MSG and RPS_DTIME from every <d> element. A code other than "0" stops there. Otherwise the rows
 * are built, the list is shown and the footer date is filled in. The items list passed to
 * adapter.setup is refilled in place and the adapter notified. Empty replies, exceptions and error
 * codes not starting with "F" end in showToast, which also leaves for Fin_Info_Int.
 */
package com.selrovan.android.rate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
 * Shows foreign-currency deposit rates from one request that onCreate sends under the tag "Tag".
 * Every failure path in onSoapResult leaves the screen through showToast.
 */
public class Fin_Info_Int_Forex extends BaseActivity {
	/**
	 * Header item at index 0 after each parsed reply, then the currency rows in reply order. The
	 * list object is shared with adapter.setup, so it is cleared and refilled, never replaced.
	 */
	ArrayList<ForexItem> items = new ArrayList<ForexItem>();
	ForexListAdapter adapter;
	ListView listView;
	View headerView, footerView;

	/**
	 * Found inside footerView in onCreate; its "#" placeholder is filled with the reply date after
	 * a successful parse.
	 */
	TextView interestFooterView;
	
	int headerCount = 0;
	
	@Override
	public void onOptionSelected(int aOption) {
		// Option 1 returns to Fin_Info_Int, and other options do nothing.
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
		// aResult is the tag of the cancelled request. Only "Tag" shows the cancel toast, and the
		// loading view is hidden in every case.
		if(aResult.equals("Tag")){
			Toast.makeText(Fin_Info_Int_Forex.this,"Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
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
			// A null or empty body is a failed query. showToast hides the loading view and
			// navigates away, so the parse below never runs.
			if (aResult==null || aResult.equals(""))
			{
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			 String rpsDtime;
			 try {
				 String msgCode = "";
				 rpsDtime   = "";
				 String msg = "";
				 
				 // Cleared first, and the header item is added before any row so it always sits at
				 // position 0.
				 items.clear();
				 ForexItem trans = new ForexItem(Fin_Info_Int_Forex.this);
				 trans.SetListIemLayoutID(R.layout.fin_info_int_forex_listheader);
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
				    
				 // This search covers the whole document, <d> elements inside <r> rows included,
				 // and a repeated name keeps its last value. An empty element such as <d n="MSG"/>
				 // has no first child and leaves the value at "".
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
				        }
 	                 }
				 }
				 
			     // Only the exact code "0" continues, so a reply without MSG_CODE is treated as an
			     // error. A code like "F3" shows msg in a dialog on getParent(), with
			     // ForexDialogListener on its button. Any other code goes to showToast(msg), which
			     // leaves the screen.
			     if(!msgCode.equals("0"))
			     {

			    	 if(msgCode.startsWith("F"))
			    	 {
			    			ForexDialogListener error = new ForexDialogListener(Fin_Info_Int_Forex.this);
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
			     
			     // One ForexItem per <r> element, filled from its direct child elements only,
			     // matched on the n attribute.
			     NodeList userTrans = dom.getElementsByTagName("r");
			     
			     if(userTrans != null)
			     {
		             for(int i=0; i<userTrans.getLength(); i++)
		             {
			                 Node node = userTrans.item(i);
		
			                 trans = new ForexItem(Fin_Info_Int_Forex.this);
			                 trans.SetListIemLayoutID(R.layout.fin_info_int_forex_listitem);
			                 trans.SetListHeader(false);
			                 NodeList transfer = node.getChildNodes();
			                 for(int j=0; j<transfer.getLength(); j++)
			                 {
					                Node n = transfer.item(j);
					
					                if (n instanceof Element)
					                {
						                 String tag = ((Element)n).getAttribute("n");
						                 if(tag.equals("CCYCD"))
						                 {
							                 Node child = ((Element)n).getFirstChild();
											 if(child != null)
											 {
											     trans.code = child.getNodeValue().trim();
										     }
						                 }
						                 
						                 if(tag.equals("CCYNAME"))
						                 {
							                 Node child = ((Element)n).getFirstChild();
											 if(child != null)
											 {
											     trans.name = child.getNodeValue().trim();
										     }
						                 }
						                 
						                 if(tag.equals("RATE"))
						                 {
							                 Node child = ((Element)n).getFirstChild();
											 if(child != null)
											 {
											     trans.rate = child.getNodeValue().trim();
										     }
						                 }
						                 
						                 
						               
					               }//End if
				        	     
					          }  
					          // Added even if none of CCYCD, CCYNAME or RATE was present, in which
					          // case this loop sets none of its fields.
					          items.add(trans);
				        }
					 }
			     
			     }catch(Exception ex){
			    	 Logger.logDebug("Exception", ex.getMessage());
			    	 showToast(getString(R.string.QuaryFailed));
			    	 return;
			     }

			     // Made visible only on this path, after a reply with code "0";
			     // notifyDataSetChanged redraws the refilled items list.
			     listView.setVisibility(View.VISIBLE);
			     adapter.notifyDataSetChanged();
			     
			     String dateTime = "";
			     // At most the first 10 characters of RPS_DTIME are kept. A 19-character value is
			     // cut to 10, a shorter one is used whole, and a missing one gives "".
			     if(rpsDtime.length() >= 10)
			     {
			    	 dateTime = rpsDtime.substring(0, 10);
			    
			     }
			     else
			     {
			    	 dateTime = rpsDtime;
			     }
			     // The text is read from the view and every "#" is replaced, so once filled a
			     // later reply finds no placeholder unless the earlier date held a "#".
			     String footerText = (String) interestFooterView.getText();
			     footerText = footerText.replace("#", dateTime);
			     
			     interestFooterView.setText(footerText);

		    }
			else if(aTag.equals("Tag1"))
			{
				
			}
        	
        	// Reached after a successful "Tag" reply or for any other tag. The early returns skip
        	// it, and on its paths showToast has hidden the view already.
        	hideLoadingView();
       
    }
	

	@Override
	public void showToast(String aMsg) {
		Toast.makeText(Fin_Info_Int_Forex.this, aMsg, Toast.LENGTH_LONG).show();
		this.hideLoadingView();
		navigateWithBundle("Fin_Info_Int", Fin_Info_Int.class, null, true);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fin_info_int_forex);
		
		this.setupNavBar(R.drawable.backtomainpage, "\u5b58\u6b3e\u5229\u7387", true, true, "\u5916\u5e63\u5b58\u6b3e\u5229\u7387",
				R.drawable.logos, "", false, true);
		this.onMenuAction(2);
		
	    
        this.listView = (ListView) this.findViewById(R.id.list);
        
        
        this.headerView = LayoutInflater.from(this).inflate(R.layout.fin_info_int_forex_header, null);
        this.footerView = LayoutInflater.from(this).inflate(R.layout.fin_info_int_forex_footer, null);
        
        // Looked up through footerView, since the inflated footer is not part of the content view
        // set above.
        this.interestFooterView = (TextView)this.footerView.findViewById(R.id.INTFXFOOTER);

        adapter = new ForexListAdapter(this);
	    adapter.setup(this, listView, items, headerView, footerView, true);
	    
	    // This is read after setup so any header views it added are counted.
	    headerCount = this.listView.getHeaderViewsCount();
        this.listView.setAdapter(adapter);
        
        this.listView.setOnItemClickListener(new ForexItemClickListener(Fin_Info_Int_Forex.this));
        
        
        
        String APPVERSION = app.getAppVersion();
        // A 14-digit local time stamp, year down to second; requests in the same second share it.
        String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String SERVICE = "MB.FRGN_D_DEPOSIT_RATE";
        String CHANNEL_CODE = app.getChannelCode();
        String UDID = app.getUdid();
        
        // Unlike the fixed-deposit request, this one has no <b> body. The empty MSG_CODE, MSG and
        // RPS_DTIME elements name the fields onSoapResult reads from the reply.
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
                               "</req>"+
                            "</trx>";
        // Loading is shown before the request starts, and the list stays invisible until a reply
        // with code "0" makes it visible.
        this.showLoadingView();
        this.startSoapRequest(request, "Tag");
        this.listView.setVisibility(View.INVISIBLE);
	}
	
	
	@Override
	protected void onResume() {
		// Only delegates to BaseActivity; resuming does not resend the request.
		super.onResume();
	}

}
