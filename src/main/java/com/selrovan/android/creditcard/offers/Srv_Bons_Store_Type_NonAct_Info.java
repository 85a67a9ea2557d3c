/*
 * Shows the detail screen for one store. onCreate binds the layout's views and builds an XML
 * request carrying the SID from the intent extras. It starts that request under tag "Tag" and
 * keeps the content panel invisible. onSoapResult parses the reply into the public string fields,
 * first from every d element and then, when MSG_CODE is "0", from the children of each r row. Only
 * after parsing does it fill, hide or collapse views according to STYPE and to which fields came
 * back empty. Most failures go through showToast, which hides the loading view and navigates back
 * to the store list, so callerActivity must already be set from the extras when it runs.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class Srv_Bons_Store_Type_NonAct_Info extends BaseActivity {

	/**
	 * These fields hold values parsed from the server reply, keyed by the n attribute of each d
	 * element. Each starts as "", so a reply that omits a key leaves the field empty rather than
	 * null, and the display code treats an empty string as absent.
	 */
	public String sid = "";
	public String storeName = "";
	public String location = "";
	public String address = "";
	public String tel = "";
	public String zipCode = "";
	public String storeType = "";
	public String storeUrl = "";
	public String zeroRate = "";
	public String zeroFee = "";
	public String subject = "";
	public String content = "";
	public String startTime = "";
	public String endTime = "";
	public String pContent = "";
	public String pRestrict = "";
	public String activityNo = "";
	public String wContent = "";
	
	/**
	 * Name of the screen that opened this one, taken from the CallerActivity extra. equals is
	 * called on it in onOptionSelected and showToast, so the extra must be present.
	 */
	String callerActivity;
	/**
	 * Kept invisible from onCreate until a reply has been parsed successfully, then made visible
	 * at the start of the display step.
	 */
	LinearLayout scrollPanel;
	ImageView iconView;
	TextView nameView;
	TextView addressView;
	TextView telView;
	TextView storeUrlView;
	TextView storeUrlTitle;
	ImageView mapView;
	ImageView callButton;
	TextView zeroFeeView;
	TextView subjectView;
	TextView timeView;
	TextView pContentView;
	TextView pContentTitle;
	TextView pContentBlank;
	TextView pRestrictView;
	TextView pRestrictTitle;
	TextView pRestrictBlank;
	TextView wContentView;
	TextView wContentTitle;
	
	// store type icons, indexed by STYPE
	int[] iconIds = new int[]{
			R.drawable.hot,
			R.drawable.shopping,
			R.drawable.tv,
			R.drawable.c3c,
			R.drawable.department,
			R.drawable.homelife,
			R.drawable.health,
			R.drawable.fashion,
			R.drawable.foodtravel
	};
	
	/**
	 * Starts a call intent with a tel: URI for the given number. If no activity can handle it, the
	 * ActivityNotFoundException is swallowed and nothing else happens.
	 */
	final void callPhone(String paramString){
		try{
			Intent localIntent = new Intent("android.intent.action.CALL");
			localIntent.setData(Uri.parse("tel:" + paramString));
			startActivity(localIntent);
			return;
		}
		catch (android.content.ActivityNotFoundException localActivityNotFoundException) {}
	}

	@Override
	public void onOptionSelected(int optionSelected) {
		switch (optionSelected) {
			// Option 1 returns to the Srv_Bons_Store_Type_NonAct list with no bundle, whichever
			// screen opened this one.
			case 1:
				if (callerActivity.equals("Srv_Bons_Store_Search"))
				{
					navigateWithBundle("Srv_Bons_Store_Type_NonAct", Srv_Bons_Store_Type_NonAct.class , null, true);
				}
				else
				{
					navigateWithBundle("Srv_Bons_Store_Type_NonAct", Srv_Bons_Store_Type_NonAct.class, null, true);
				}
				break;
		}
	}

	/**
	 * Runs when a request is cancelled. For the store-info tag "Tag" it shows a toast, and for any
	 * tag it hides the loading view that onCreate showed.
	 */
	@Override
	public void clearSoapTask(String Tag) {
		super.clearSoapTask(Tag);
		if(Tag.equals("Tag"))
			Toast.makeText(this, "Fin_Info_Feint XML Canceled",Toast.LENGTH_LONG).show();
		else if(Tag.equals(""))
			;
		hideLoadingView();		
	}

	/**
	 * Handles the reply to the request started in onCreate. Only tag "Tag" is parsed, and the
	 * loading view is hidden at the end for every tag that reaches the last line.
	 */
	@Override
	public void onSoapResult(String result, String Tag) {
		super.onSoapResult(result, Tag);
		if (Tag.equals("Tag"))
		{
			// A null or empty reply counts as a failed query. showToast already hides the loading
			// view and leaves the screen, so the early return skips nothing that is still needed.
			if (result == null || result.equals("")) 
			{
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			else 
			{
				String strMsgCode = "";
				String strMsg = "";
		        try 
		        {
		        	int count;            
		            DocumentBuilderFactory objDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
		            DocumentBuilder objDocBuilder = objDocumentBuilderFactory.newDocumentBuilder();
		            byte[] receivedData = result.getBytes();		                       
		            Document objDoc = objDocBuilder.parse(new ByteArrayInputStream(receivedData));
		            objDoc.getDocumentElement().normalize();
		            // getElementsByTagName returns every d element in document order, header and
		            // body rows alike. This loop therefore sees the status and store fields
		            // wherever they sit, and a later element with the same n overwrites an earlier
		            // one.
		            NodeList dataNodes = objDoc.getElementsByTagName("d");	                      
		            Element node;   
		            Node firstChild;
		            String attrValue;
		            
		            for (count = 0; count < dataNodes.getLength(); count++)
		            {
		            	Node currentNode = dataNodes.item(count);
		                
		                if (currentNode instanceof Element)  
		                {
		                    node = (Element) currentNode;
		                    // getAttribute returns an empty string when n is absent, which matches
		                    // none of the keys below, so such elements are passed over.
		                    attrValue = node.getAttribute("n");
		                    
		                    if (attrValue != null)
		                    {                    	
		                    	if (attrValue.equals("MSG_CODE"))
		    					{
		                    		// Only the first child is read. An empty element such as <d
		                    		// n="MSG"/> has no child and leaves the field at its previous
		                    		// value.
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			strMsgCode = firstChild.getNodeValue().trim();
		    					}
		                    	if (attrValue.equals("MSG"))
		    					{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			strMsg = firstChild.getNodeValue().trim();		                    		
		    					}
		                    	if (attrValue.equals("SID"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			sid = firstChild.getNodeValue().trim();		                    		
		    					}
		                    	if (attrValue.equals("SNAME"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			storeName = firstChild.getNodeValue().trim();		                    		
		    					}
		                    	if (attrValue.equals("LL"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			location = firstChild.getNodeValue().trim();		                    		
		    					}
		                    	if (attrValue.equals("ADDRESS"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			address = firstChild.getNodeValue().trim();		                    		
		    					}
		                    	if (attrValue.equals("TEL"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			tel = firstChild.getNodeValue().trim();		                    		
		    					}
		                    	if (attrValue.equals("STOREURL"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			storeUrl = firstChild.getNodeValue().trim();		                    		
		    					}		
		                    	if (attrValue.equals("ZIPCODE"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			zipCode = firstChild.getNodeValue().trim();		                    		
		    					}	
		                    	if (attrValue.equals("STYPE"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			storeType = firstChild.getNodeValue().trim();		                    		
		    					}	
		                    	if (attrValue.equals("ZERORATE"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			zeroRate = firstChild.getNodeValue().trim();		                    		
		    					}	
		                    	if (attrValue.equals("ZEROFEE"))
		                    	{
		                    		firstChild = node.getFirstChild();
		                    		if (firstChild != null)
		                    			zeroFee = firstChild.getNodeValue().trim();		                    		
		    					}	
		                    }
		                }
		            }	   
		            
		            // MSG_CODE must be exactly "0" to continue, and a reply without one leaves it
		            // "" and is treated as an error. Codes starting with F show the message in a
		            // dialog on the parent activity, whose button is handled by
		            // InfoFinishListener. Any other code shows a toast and navigates back through
		            // showToast.
		            if (!strMsgCode.equals("0")) 
					{
						if (strMsgCode.startsWith("F"))
						{
							InfoFinishListener confirmListener = new InfoFinishListener(this);
							new AlertDialog.Builder(getParent())
							.setMessage(strMsg)
							.setNegativeButton("確定", confirmListener)
							.show();
							return;
						}
						else
						{
							showToast(strMsg);
							return;
						}
					}
		            else
		            {
						// Each r element is a row whose child elements carry the offer fields.
						// Rows are read in order, so a key present in two rows ends with the
						// second row's value.
						NodeList dataTable = objDoc.getElementsByTagName("r");
						
						if (dataTable != null)
						{
							for(int t =0; t < dataTable.getLength(); t++)
							{
								// Only direct children of the row are examined; whitespace text
								// nodes between them fail the instanceof check and are skipped.
								NodeList dataRow = dataTable.item(t).getChildNodes();						
								for (int i = 0; i < dataRow.getLength(); i++) 
								{							
									Node currentNode = dataRow.item(i);
									if (currentNode instanceof Element) 
									{
										node = (Element) currentNode;
										attrValue = node.getAttribute("n");
										if (attrValue.equals("SUBJECT")) 
										{						
											firstChild = node.getFirstChild();
											if (firstChild != null)
												subject = firstChild.getNodeValue().trim();
										}
										if (attrValue.equals("CONTENT")) 
										{						
											firstChild = node.getFirstChild();
											if (firstChild != null)
												content = firstChild.getNodeValue().trim();
										}
										if (attrValue.equals("STIME")) 
										{						
											firstChild = node.getFirstChild();
											if (firstChild != null)
												startTime = firstChild.getNodeValue().trim();
										}
										if (attrValue.equals("ETIME")) 
										{						
											firstChild = node.getFirstChild();
											if (firstChild != null)
												endTime = firstChild.getNodeValue().trim();
										}
										if (attrValue.equals("PCONTENT")) 
										{						
											firstChild = node.getFirstChild();
											if (firstChild != null)
												pContent = firstChild.getNodeValue().trim();
										}
										if (attrValue.equals("PRESTRICT")) 
										{						
											firstChild = node.getFirstChild();
											if (firstChild != null)
												pRestrict = firstChild.getNodeValue().trim();
										}
										if (attrValue.equals("ACTIVNO")) 
										{						
											firstChild = node.getFirstChild();
											if (firstChild != null)
												activityNo = firstChild.getNodeValue().trim();
										}
										if (attrValue.equals("WCONTENT")) 
										{						
											firstChild = node.getFirstChild();
											if (firstChild != null)
												wContent = firstChild.getNodeValue().trim();
										}
									}
								}
							}
						}
		            }
		        }
		        catch (Exception ex) 
		        { 
		        	// Any parse or DOM failure is logged and reported as a failed query, which
		        	// also navigates back. The return means none of the partly filled fields
		        	// reaches the views.
		        	Logger.logDebug("Exception", ex.getMessage());
		            showToast(getString(R.string.QuaryFailed));
		            return;
		        }	
		        
				// The display step is reached only when MSG_CODE was "0" and parsing finished
				// without an exception.
				scrollPanel.setVisibility(View.VISIBLE);				
				if (!this.storeType.equals(""))
				{
					// STYPE is used as an index into iconIds, and a value past the end falls back
					// to index 0. With nine icons, STYPE "12" shows the first one, and an empty
					// STYPE also shows index 0.
					int storeTypeInt = Integer.parseInt(this.storeType);
					if (storeTypeInt > iconIds.length - 1)
						storeTypeInt = 0;
					iconView.setImageResource(iconIds[storeTypeInt]);
				}
				else
				{
					iconView.setImageResource(iconIds[0]);
				}
				nameView.setText(storeName);
				// Types "1" and "2" hide the address here, show the URL line below and hide the
				// map button. Every other type shows the address and hides the URL line. These use
				// INVISIBLE, so the views keep their space in the layout.
				if (storeType.equals("1") || storeType.equals("2")) 
				{
					addressView.setVisibility(View.INVISIBLE);
				} 
				else 
				{
					addressView.setText("地址：" + address);
				}

				// With no number, the call button is hidden too, since there is nothing to dial.
				if (!this.tel.equals("")) 
				{
					telView.setText("電話：" + this.tel);
				} 
				else 
				{
					telView.setText("");
					callButton.setVisibility(View.INVISIBLE);
				}				

				if (storeType.equals("1") || storeType.equals("2")) 
				{
					// For types 1 and 2, an empty STOREURL blanks both the title and the value
					// instead of hiding them.
					if(!storeUrl.equals(""))
					{
						storeUrlTitle.setText("網址：");
						storeUrlView.setText(storeUrl);
					}
					else
					{
						storeUrlTitle.setText("");
						storeUrlView.setText("");					
					}
				}
				else 
				{
					storeUrlTitle.setVisibility(View.INVISIBLE);
					storeUrlView.setVisibility(View.INVISIBLE);					
				}

				if (storeType.equals("1") || storeType.equals("2")) 
				{
					mapView.setVisibility(View.INVISIBLE);
				}
				
				// From here each optional field is shown when non-empty and otherwise set to GONE,
				// so the layout closes up around it. The period is shown as startTime~endTime and
				// depends only on startTime being non-empty.
				if (!this.zeroFee.equals(""))
					zeroFeeView.setText(zeroFee);
				else 
					zeroFeeView.setVisibility(View.GONE);
				if (!this.subject.equals(""))
					subjectView.setText(subject);
				else 
					subjectView.setVisibility(View.GONE);					
				if (!this.startTime.equals(""))
					timeView.setText(startTime + "~" + endTime);						
				else 
					timeView.setVisibility(View.GONE);							
				// PCONTENT and PRESTRICT each hide their blank spacer, title and value together
				// when empty.
				if (!this.pContent.equals(""))
					pContentView.setText(pContent);
				else 
				{
					pContentBlank.setVisibility(View.GONE);
					pContentTitle.setVisibility(View.GONE);
					pContentView.setVisibility(View.GONE);
				}
				if (!this.pRestrict.equals(""))
					pRestrictView.setText(pRestrict);				
				else 
				{
					pRestrictBlank.setVisibility(View.GONE);
					pRestrictTitle.setVisibility(View.GONE);
					pRestrictView.setVisibility(View.GONE);
				}
				// WCONTENT takes priority. ZERORATE fills the same view only when WCONTENT is
				// empty, and the whole section disappears when both are empty.
				if (!this.wContent.equals(""))
					wContentView.setText(wContent);
				else if (!this.zeroRate.equals(""))
					wContentView.setText(zeroRate);
				else 
				{
					wContentView.setVisibility(View.GONE);
					wContentTitle.setVisibility(View.GONE);
				}
			}
		}
		else if (Tag.equals("Tag1"))			
			;		
		hideLoadingView();
	}

	/**
	 * Every message shown through this override also hides the loading view and returns to the
	 * Srv_Bons_Store_Type_NonAct list. onSoapResult relies on this for its error paths.
	 */
	@Override
	public void showToast(String Message) {
		Toast.makeText(this, Message, Toast.LENGTH_LONG).show();
		hideLoadingView();
		if (callerActivity.equals("Srv_Bons_Store_Search"))
		{
			navigateWithBundle("Srv_Bons_Store_Type_NonAct", Srv_Bons_Store_Type_NonAct.class, null, true);
		}
		else
		{
			navigateWithBundle("Srv_Bons_Store_Type_NonAct", Srv_Bons_Store_Type_NonAct.class, null, true);
		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The extras must not be null, because CallerActivity and SID are both read from them.
		Bundle extras = getIntent().getExtras();
		callerActivity = (String) extras.get("CallerActivity");
		
		setContentView(R.layout.srv_bons_store_type_nonact_info);
		
		setupNavBar(R.drawable.backtomainpage, "特店清單", true, true, "特店資訊", R.drawable.logos, "", false, true);
		onMenuAction(2);
		
		// All views are bound here because onSoapResult later writes to them without null checks.
		scrollPanel = (LinearLayout)findViewById(R.id.NONACTINFOSCROLLPANEL);
		iconView = (ImageView)findViewById(R.id.NONACTINFOIMG);
		nameView = (TextView)findViewById(R.id.NONACTINFOSNAME);
		addressView = (TextView)findViewById(R.id.NONACTINFOADDRESS);
		telView = (TextView)findViewById(R.id.NONACTINFOTEL);
		storeUrlView = (TextView)findViewById(R.id.NONACTINFOSTOREURL);
		// The URL text, the map image and the call button each get a listener constructed with
		// this activity.
		storeUrlView.setOnClickListener(new WebsiteClickListener(this));
		storeUrlTitle = (TextView)findViewById(R.id.NONACTINFOSTOREURLTITLE);
		mapView = (ImageView)findViewById(R.id.NONACTINFOMAP);
		mapView.setOnClickListener(new MapClickListener(this));
		callButton = (ImageView)findViewById(R.id.NONACTINFOCALL);
		callButton.setOnClickListener(new ShareClickListener(this));
		zeroFeeView = (TextView)findViewById(R.id.NONACTINFOZEROFEE);
		subjectView = (TextView)findViewById(R.id.NONACTINFOSUBJECT);
		timeView = (TextView)findViewById(R.id.NONACTINFOSTIMEETIME);
		pContentView = (TextView)findViewById(R.id.NONACTINFOPCONTENT);
		pContentTitle = (TextView)findViewById(R.id.NONACTINFOPCONTENTTITLE);
		pContentBlank = (TextView)findViewById(R.id.NONACTINFOPCONTENTBLANK);
		pRestrictView = (TextView)findViewById(R.id.NONACTINFOPRESTRICT);
		pRestrictTitle = (TextView)findViewById(R.id.NONACTINFOPRESTRICTTITLE);
		pRestrictBlank = (TextView)findViewById(R.id.NONACTINFOPRESTRICTBLANK);
		wContentView = (TextView)findViewById(R.id.NONACTINFOWCONTENT);
		wContentTitle = (TextView)findViewById(R.id.NONACTINFOWCONTENTTITLE);
		
		String appVersion = app.getAppVersion();
		// TXSEQ is the current local time formatted as a 14-digit yyyyMMddHHmmss string, so each
		// request carries a time-based sequence value.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmmss");
		Date now = Calendar.getInstance().getTime();
		String TXSEQ = sdfDate.format(now);
		String UDID = app.getUdid();
		String SID = (String) extras.get("SID");
		// The request is built by string concatenation. It has a fixed header naming the service
		// MB.STORE_INFO plus app version, channel code and UDID, and a body holding only the SID.
		// Empty d elements are sent for the header fields the client leaves unset.
		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+ appVersion +"</d><d n=\"TXSEQ\">" + TXSEQ
		+"</d><d n=\"CUSTID\" /><d n=\"SERVICE\">MB.STORE_INFO</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">" + app.getChannelCode() 
		+"</d><d n=\"MAC\"/><d n=\"UDID\">" + UDID + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
		+"<b><d n=\"SID\">" + SID +"</d></b></req></trx>";
		// The loading view shown here is hidden again by onSoapResult, clearSoapTask or showToast.
		// The tag "Tag" routes the reply to the store-info branch of onSoapResult.
		showLoadingView();
		startSoapRequest(request, "Tag");
		scrollPanel.setVisibility(View.INVISIBLE);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
    }
	
}
