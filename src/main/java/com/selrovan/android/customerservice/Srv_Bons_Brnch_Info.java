/*
 * Builds a request envelope whose header carries app and device fields and whose body carries
 * search style B, empty coordinates and the encoded area. The reply is read in two passes:
 * MSG_CODE and MSG come from the d elements, and only for code 0 does each r element become a
 * BranchData appended to branches. Nonzero codes starting with F show a dialog whose button goes
 * to BranchInfoExitListener. Other nonzero codes go through showToast. A cancelled request reaches
 * clearSoapTask, which shows a toast and hides the loading view.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lists the branches for the ZIPCODE passed in by the previous screen. onCreate sends one
 * MB.BRANCH_INFO request tagged "Tag", and onSoapResult fills branches and shows the list.
 * Every failure path goes through showToast, which leaves this screen.
 */
public class Srv_Bons_Brnch_Info extends BaseActivity
{	
	//----- GUI objects -----//	
	ArrayList branches = new ArrayList();
	/**
	 * Created with this activity at field setup; onCreate hands it the branches list.
	 */
	BranchInfoAdapter adapter = new BranchInfoAdapter(this);
	/**
	 * Kept invisible from the request until a reply with code 0 has been parsed.
	 */
	ListView listView;
	//----- temporary vars -----//		
	BranchData branchRecord;						// holds the temporary record
	
	/**
	 * ACTION_CALL dials at once rather than opening the dialler; if no activity handles it, the
	 * exception is swallowed and nothing happens.
	 */
	final void callPhone(String PhoneNumber)
	{
		try
		{		
			Intent callPhone = new Intent(Intent.ACTION_CALL);
			callPhone.setData(Uri.parse("tel:"+ PhoneNumber));
			startActivity(callPhone);
		}
		catch(ActivityNotFoundException e)
		{
		}
	}
	
	@Override
	public void onOptionSelected(int item)
    {    	
    	// Item 1 returns to the Srv_Bons_Brnch menu; any other item is ignored.
    	switch(item)
        {        	
            case 1:             
            	navigateWithBundle("Srv_Bons_Brnch", Srv_Bons_Brnch.class, null, true);
            	break;        	        	        	   
        }
    }
	
	////////////////////////////////////////////////////
	// interface methods with TaskCallback objects //	
	////////////////////////////////////////////////////		
	
	@Override
	public void clearSoapTask(String tag)
    {
    	// The base class handles the cancellation first; this screen then only reports it.
    	super.clearSoapTask(tag);	
    	
		// SOAP 呼叫失敗
		if(tag.equals("Tag"))
		{
			// Only the request tagged Tag shows this toast; the empty-tag branch does nothing.
			Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();	
		}		
		else if(tag.equals(""))
		{
			
		}
		
		// Runs for every tag, so the loading view goes away after any cancellation.
		hideLoadingView();	
    }
	
	
	
	
	
	@Override
	public void onSoapResult(String xml, String tag)
	{
		// The base handler runs first, whatever the tag.
		super.onSoapResult(xml, tag);
		
		// 0. 畫面資料載入
		if(tag.equals("Tag"))
		{
		
  	    	// An empty or missing reply counts as a failed query; showToast hides the loading view
  	    	// and navigates away, so the return skips the parse.
  	    	if (xml == null || xml.equals(""))
  	    	{
  	    		this.showToast(getString(R.string.QuaryFailed));
  	    		return;
  	    	}
  	    	   	    	
		    		    	
			if(xml != null)
			{
				try
				{
					String msgCode = "";
					String msg = "";
					
					//Do Parsing
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					
					byte[] xml_bytes = xml.toString().getBytes();						
					InputStream isr1 = new ByteArrayInputStream(xml_bytes);

					
					Document doc = db.parse(isr1);						
									
				

					//normalize text representation
					doc.getDocumentElement().normalize();
					
					// getElementsByTagName searches at any depth, so the header's MSG_CODE and MSG
					// are found wherever they sit; if either appears twice, the later one wins.
					NodeList nllTAGS0 = doc.getElementsByTagName("d");
					
					for(int i=0; i<nllTAGS0.getLength(); i++)
					{
						Node nodTag0 = nllTAGS0.item(i);
						if (nodTag0 instanceof Element) 
					    {
					    	Element eleRoot = (Element)nodTag0;
					    						    	
					    	String strD = eleRoot.getAttribute("n");
					    	// getAttribute gives an empty string, not null, when n is missing, and
					    	// an empty name matches neither key.
					    	if( (strD != null) )
					    	{
					    		if(strD.equals("MSG_CODE"))					    		
					    		{
					    			// An element with no text has no first child, so msgCode or
					    			// msg keeps its empty starting value.
					    			Node nodFirstChild = ((Element)nodTag0).getFirstChild();
					    			
							    	if (nodFirstChild != null)
							    	{								    		
							    		msgCode = nodFirstChild.getNodeValue().trim();										    		
							    	}
					    		}
					    			

					    		if(strD.equals("MSG"))					    		
					    		{
					    			Node nodFirstChild = ((Element)nodTag0).getFirstChild();
					    			
							    	if (nodFirstChild != null)
							    	{								    		
							    		msg = nodFirstChild.getNodeValue().trim();										    		
							    	}
					    		}					    						    		
					    	}						    	
					    }										
					}
									
					
					// Anything other than exactly 0 is a failure, including a reply with no
					// MSG_CODE: msgCode stays empty, does not start with F, and showToast shows an
					// empty msg.
					if(!msgCode.equals("0"))
					{			    		
			    		if(msgCode.startsWith("F"))
			    		{			    			
			    			BranchInfoExitListener exitListener = new BranchInfoExitListener(this);
			    			
			    			// The dialog is built on the parent activity; its only button, 確定,
			    			// sends the click to BranchInfoExitListener.
			    			AlertDialog alertDialog = new AlertDialog.Builder(getParent()).setMessage(msg).setNegativeButton("確定", exitListener).show();
			    			
			    			
			    		}
			    		else
			    		{			    			
			    			showToast(msg);			    			
			    		}
			    		
	    				
	    				// Returning here leaves branches and the list untouched for every nonzero
	    				// code.
	    				return;	    				
	    			}
					else
					{											
						// Each r element is one branch record.
						NodeList nllTAGS = doc.getElementsByTagName("r");
												
						// With no r elements the loop runs zero times, and the list is shown with
						// whatever branches already held.
						if(nllTAGS != null)
						{
							for(int i=0; i<nllTAGS.getLength(); i++)
							{
								Node nodTag = nllTAGS.item(i);
							    							    	
						    	// A fresh record per r element; any field whose child is missing
						    	// keeps the value BranchData starts with.
						    	BranchData branchData = new BranchData(this);						    	
						    	
						    	// 1. 下層檢查處理 //
						    	NodeList nllChildren = nodTag.getChildNodes();
						    	// Child nodes include whitespace text between elements, which is
						    	// why only Element children are read.
						    	for(int j=0; j<nllChildren.getLength(); j++)
						    	{
						    		Node nodChild = nllChildren.item(j);
						    		if (nodChild instanceof Element)
						    		{
						    			String strN = ((Element)nodChild).getAttribute("n");
						    			
						    			// Field mapping: BNAME goes to code, TEL to phone, ADRS to
						    			// address, OTIME to hours, MEMO to memo, and LL to
						    			// coordinates; unknown names are ignored.
						    			if(strN.equals("BNAME"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.code = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    			
						    			if(strN.equals("TEL"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.phone = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    			
						    			if(strN.equals("ADRS"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.address = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    			
						    			if(strN.equals("OTIME"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.hours = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    			
						    			if(strN.equals("MEMO"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.memo = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    			
						    			if(strN.equals("LL"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.coordinates = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    		}
						    	}
	    						
	    						// Added even when none of the names matched, so an empty r still
	    						// yields a row.
	    						branches.add(branchData);
						    }																					
						} // end if (nllTAGS...)								        				    					    				    	
					} // end if(!msgCode...)						
				}
				catch(Exception e)
				{
					// Any exception, from parsing or reading, is logged and the screen is left;
					// records appended before the failure stay in branches.
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}		
			}
			
	    	// Reached only after a parse with code 0; the list is revealed and the adapter
	    	// refreshed from the shared list.
	    	listView.setVisibility(View.VISIBLE);  
        	adapter.notifyDataSetChanged();   
		}
		
		// Tag1 has no handling here.
		if(tag.equals("Tag1"))
		{
					
		}
	
		// Hides the loading view on the success path and for tags other than Tag.
		hideLoadingView();
	}		
	
	@Override
	public void showToast(String msg)
    {
    	// Overrides the base toast to also hide the loading view and return to the Srv_Bons_Brnch
    	// menu, so every call leaves this screen.
    	Toast.makeText(this, msg, Toast.LENGTH_LONG).show();        			
    	hideLoadingView();          
    	navigateWithBundle("Srv_Bons_Brnch", Srv_Bons_Brnch.class, null, true);			    	    	
    }
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.srv_bons_brnch_info);
		      	       
		// 2. 標題設定 //
        setupNavBar(R.drawable.backtomainpage, "分行據點", true, true, "分行資訊", 
        		R.drawable.logos, 
        		"", false, true);
		onMenuAction(2);
		
		// 3. 抓取上個頁面攜帶資料 (郵遞區號) //
		Bundle  mExtras  = this.getIntent().getExtras();
		// A missing ZIPCODE leaves tempStr1 null, which the string concatenation below writes into
		// AREA as the text null.
		String  tempStr1 = (String) mExtras.get("ZIPCODE");
		
		// encode every character as &#xHHHH;
		if(tempStr1 != null)
		{
			// Each char becomes an unpadded hex numeric character reference. For example, "105"
			// becomes "&#x31;&#x30;&#x35;", which the XML reader turns back into the same
			// characters.
			int charLength = tempStr1.length();
			String newStr1 = "";
			for(int i=0; i<charLength; i++)
			{
				// Integer.toHexString gives lowercase digits, so z becomes &#x7a;.
				newStr1 += "&#x"+Integer.toHexString(tempStr1.charAt(i))+";";
			}
			
			// set
			tempStr1 = newStr1;
		}
		
		// 4. listView setting //
		listView = (ListView) findViewById(R.id.list);		
		
        
		// The adapter must share the same list instance that onSoapResult appends to, or
		// notifyDataSetChanged shows nothing new.
		adapter.setData(this, branches);        
        // The adapter is attached before the request goes out, so the refresh in onSoapResult
        // reaches this list.
        listView.setAdapter(adapter);                					
		
		// set OnItemClickListener 
		listView.setOnItemClickListener(new BranchInfoItemClickListener(this));
				
		// 4. 上傳至 server 處理 //
		String appVersion = app.getAppVersion();	// get APP version		
		// TXSEQ is local time to the second, so two requests made within the same second carry the
		// same value.
		String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());		// get tx sequence		
		String channelCode = app.getChannelCode();																// get device code
		String udid = app.getUdid();																			// get device udid		
		// Style B searches by area, so both coordinates are sent empty and AREA carries the
		// encoded zip code.
		String searchStyle = "B";																			// SEARCHSTYLE: 查詢種類
		String longitude = "";																				// LONGITUDE: 經度
		String latitude = "";																				// LATITUDE: 緯度																			
																											

		// Header values are inserted unescaped, so they must hold no < or &; only the area is
		// encoded beforehand.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
				   xml += "<trx><req>"; 
				   	       xml += "<h><d n=\"APPVERSION\">"+appVersion+"</d><d n=\"TXSEQ\">"+txSeq+"</d><d n=\"CUSTID\" />";
	               		   xml += "<d n=\"SERVICE\">MB.BRANCH_INFO</d>";
	               		   xml += "<d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"+channelCode+"</d><d n=\"MAC\"/>";
	               		   xml += "<d n=\"UDID\">"+udid+"</d>";
	               		   // MSG_CODE, MSG and RPS_DTIME are sent as empty elements; onSoapResult
	               		   // reads MSG_CODE and MSG from the reply.
	               		   xml += "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>";
	               		   xml += "<b>";
	               		   xml += "<d n=\"SEARCHSTYLE\">"+searchStyle+"</d><d n=\"LONGITUDE\">"+longitude+"</d><d n=\"LATITUDE\">"+latitude+"</d><d n=\"AREA\">"+tempStr1+"</d>";
	               		   xml += "</b>";
	    	           xml += "</req></trx>";	    	                        
	    	    
	    // 4. 發送 Request 要求 // 	    	    			
		showLoadingView();	// 顯示 ProgressDialog	    	 

		// The response comes back to onSoapResult with this same tag.
		startSoapRequest(xml, "Tag");

		// Hidden here; onSoapResult makes it visible after a reply with code 0.
		listView.setVisibility(View.INVISIBLE);		       
	}
	
	@Override
	protected void onResume()
	{
		// Does nothing beyond the base class; the request is made only once, in onCreate.
		super.onResume();				
	}
}
