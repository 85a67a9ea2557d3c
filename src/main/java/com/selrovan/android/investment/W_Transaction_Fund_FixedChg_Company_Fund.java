/*
 * Lists the funds of one company chosen on the previous screen. onCreate reads the mode flag,
 * company id, company name and COUNTRY from the Intent. It fills a header with the company name
 * and the user's risk level, then sends one fund query under the tag "Tag". onSoapResult checks
 * the reply's MSG_CODE, turns each <r> row into a FundListItem in items and reveals the list;
 * FundItemClickListener2 receives item clicks. directMode is set once in onCreate and chooses
 * which app credentials the query, the logout and the post-logout navigation use.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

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

import vc.android.log.Logger;

public class W_Transaction_Fund_FixedChg_Company_Fund extends BaseActivity {
	
	/**
	 * Inflated in onCreate and handed to the adapter; it holds txtFOUND_CP_NAME and
	 * txtUSER_RISK_N.
	 */
	View headerView;
	View footerView;
	TextView txtFOUND_CP_NAME;
	TextView txtUSER_RISK_N;
	/**
	 * Set from the FOUND_CP_NAME extra and shown in the header.
	 */
	String cpName = "";
	/**
	 * Passed to the adapter in onCreate. It is cleared and refilled on each fund query reply,
	 * after which the adapter is notified.
	 */
	ArrayList items = new ArrayList();
	FundListAdapter4 adapter;
	ListView listView;
	int headerCount = 0;
	/**
	 * Read once from the bFEDirectMode extra and used to pick app's normal or direct credential
	 * fields throughout.
	 */
	Boolean directMode = false;

	 /*
     * logout
     */
    @Override
	protected void sendLogout() {
		String usrID = app.custId;
		String usrSessionID = app.sessionId;
		
		// Picks the credential pair of the session this screen runs under, so the logout goes out
		// for that session.
		if(!directMode)
		{
			usrID = app.custId;
			usrSessionID = app.sessionId;
		}
		else
		{
			usrID = app.directCustId;
			usrSessionID = app.directSessionId;
		}
		
		String message = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"
			+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
			+ "<d n=\"TXSEQ\">"+getTimestamp()+"</d>"
			+ "<d n=\"CUSTID\">"+usrID+"</d>"
			+ "<d n=\"SERVICE\">LOGOUT</d>"
			+ "<d n=\"SESSION_ID\">"+usrSessionID+"</d>"
			+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
			+ "<d n=\"MAC\" />"
			+ "<d n=\"UDID\">"+app.getUdid()+"</d>"
			+ "<d n=\"MSG_CODE\"/>"
			+ "<d n=\"MSG\"/>"
			+ "<d n=\"RPS_DTIME\"/></h></req></trx>";

		// The loading view stays up until the LOGOUT_TAG reply or a cancel hides it.
		showLoadingView();
		startSoapRequest(message, RequestCodes.LOGOUT_TAG);
	}
	//menu
	@Override
	public void onOptionSelected(int btnType)
	{
		
		Bundle bndInput;
		
		switch(btnType)
		{
			// back
			case 1:
				
				// Back goes to the company list with only the mode flag in the bundle; no MFTYPE
				// extra is passed along. Other button codes besides 1 and 3 are ignored.
				bndInput = new Bundle();
				bndInput.putBoolean("bFEDirectMode", directMode);        	            	
	        	
				navigateWithBundle("W_Transaction_Fund_FixedChg_Company", W_Transaction_Fund_FixedChg_Company.class, bndInput, true);
				
				break;
	   
			// logout
	    	case 3:				
				sendLogout();   
	    		break;
	    		
	    	default:
				break;
		}
	}
    
	@Override  
    public void clearSoapTask(String soapName) {	    
		// A toast appears only when the fund query is cancelled. The loading view is hidden for
		// every tag.
		super.clearSoapTask(soapName);
		if (soapName.equals("Tag")) {
			Toast.makeText(W_Transaction_Fund_FixedChg_Company_Fund.this,
					"Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG)
					.show();
		} 
		else if(soapName.equals(""))
		{
			
		}

		hideLoadingView();
    }
	
    
	@Override public void onSoapResult(String soapResult, String soapName) 
	{		
		super.onSoapResult(soapResult, soapName);
		
		// Reply to the fund query sent in onCreate.
		if(soapName.equals("Tag")) 
		{		
			if(soapResult != null && !soapResult.equals(""))
			{
				
				try
				{		
					
					String rtnMsgCode = "";
					String rtnMsgMsg = "";
			
					// Initialize the xml data 
					items.clear();
					
					// Factory API that enables applications to obtain a parser that produces DOM object trees from XML documents.
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					// Creates a DocumentBuilder instance.
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = null;
				
					// The reply is parsed with the platform default charset (UTF-8 on Android). A
					// parse error goes to the catch below.
					doc = db.parse(new ByteArrayInputStream(soapResult.getBytes()));
					// normalize merges adjacent text nodes, so getFirstChild below returns a
					// value's whole text.
					doc.getDocumentElement().normalize();
																
					String msgItem = "d";
					// This covers every <d> in the document, header and rows alike; a later match
					// with the same name overwrites an earlier one.
					NodeList msgNodes = doc.getElementsByTagName(msgItem);
					Node msgNode;
					String chkValue, nodeValue;
									
					for (int s = 0; s < msgNodes.getLength(); s++) {
						msgNode = msgNodes.item(s);
						
						if (msgNode instanceof Element) {
							Element elem = (Element) msgNode;
							chkValue = elem.getAttribute("n");
							
							if (chkValue != null) {
								if (chkValue.equals("MSG_CODE")) {
									Node region = elem.getFirstChild();
									if (region != null) {
										// A first child that is not a text node has a null value,
										// and trim then throws into the catch.
										nodeValue = region.getNodeValue().trim();
										rtnMsgCode = nodeValue;
									}
								}
								if (chkValue.equals("MSG")) {
									Node region = elem.getFirstChild();
									if (region != null) {
										nodeValue = region.getNodeValue().trim();
										rtnMsgMsg = nodeValue;
									}
								}
								if (chkValue.equals("RPS_DTIME")) {
									Node region = elem.getFirstChild();
									if (region != null) {
										nodeValue = region.getNodeValue().trim();
									}
								}
							}
						}
					}	
					
					// Only "0" is success, and a missing code leaves "" and counts as an error.
					// For example "F12" opens a dialog, any other non-zero code shows a toast, and
					// both return before rows are read, so the list stays hidden.
					if(!rtnMsgCode.equals("0"))
					{
						if(rtnMsgCode.startsWith("F"))
						{							
							DialogInterface.OnClickListener dialogClickListener = new FundCancelListener(this);

							// The dialog uses the parent activity's context, and its only button
							// hands control to FundCancelListener.
							AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());						
							builder.setMessage(rtnMsgMsg)
							             .setNegativeButton("確定", dialogClickListener)
							             .show();
						}
						else
						{
							// showToast also hides the loading view.
							showToast(rtnMsgMsg);
						}
						
						return ;
					}
					
					
					Node nNode;
					nodeValue = "r";
				    // Each <r> element is one fund row, and only its direct child elements are
				    // examined.
				    NodeList cNodes = doc.getElementsByTagName(nodeValue);				    					    					       					    
				    
				    if(cNodes != null)
				    {	
					    for (int s = 0; s < cNodes.getLength(); s++) 
					    {
					    	FundListItem fdItm= null;
							// A new item per row, set to the fund row layout and marked as
							// non-header. Unlike CompanyEntry, it is built without a context.
							fdItm = new FundListItem();						
							
							fdItm.SetListIemLayoutID(R.layout.w_tranction_fund_company_fund_listitem);
							fdItm.SetListHeader(false);
							
							nNode = cNodes.item(s);
							
							NodeList cfNodes = nNode.getChildNodes();
						    						
							for (int y = 0; y < cfNodes.getLength(); y++) 
							{
								msgNode = cfNodes.item(y);
								
								if (msgNode instanceof Element) 
								{
									Element elem = (Element) msgNode;
									// Under the DOM contract, getAttribute gives an empty string
									// when n is absent, so these comparisons run on a non-null
									// string.
									chkValue = elem.getAttribute("n");
	
									// Each recognised n name is copied, trimmed, into the matching
									// FundListItem field as text. A name not listed here is
									// skipped, and a field missing from the row keeps the item's
									// initial value.
									if (chkValue.equals("FOUND_CP_ID")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.foundCpId = nodeValue;
										}
									}
									if (chkValue.equals("FOUND_ID")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.foundId = nodeValue;
										}
									}
									if (chkValue.equals("FOUND_CCY")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.foundCcy = nodeValue;
										}
									}									
									if (chkValue.equals("FOUND_S_NAME")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.foundSName = nodeValue;
										}
									} 
									if (chkValue.equals("FOUND_F_NAME")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.foundFName = nodeValue;
										}
									} 
									if (chkValue.equals("FOUND_RISK_TYPE_ID")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.foundRiskTypeId = nodeValue;
										}
									} 
									if (chkValue.equals("FOUND_RISK_TYPE")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.foundRiskType = nodeValue;
										}
									} 
									// The four money fields come as NTD and FRG pairs of a limit
									// and an add amount. They stay strings and are not checked as
									// numbers here.
									if (chkValue.equals("NTD_LIMIT_MONEY")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.ntdLimitMoney = nodeValue;
										}
									} 
									if (chkValue.equals("NTD_ADD_MONEY")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.ntdAddMoney = nodeValue;
										}
									} 
									if (chkValue.equals("FRG_LIMIT_MONEY")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.frgLimitMoney = nodeValue;
										}
									} 
									if (chkValue.equals("FRG_ADD_MONEY")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.frgAddMoney = nodeValue;
										}
									} 
									if (chkValue.equals("COUNTRY")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.country = nodeValue;
										}
									} 
									// The ISBOUND, ISFEE and IS_HYFLAG flags are stored exactly as
									// sent, without mapping them to booleans.
									if (chkValue.equals("ISBOUND")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.isBound = nodeValue;
										}
									} 
									if (chkValue.equals("ISFEE")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.isFee = nodeValue;
										}
									} 
									if (chkValue.equals("PROSPECTUS_URL")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.prospectusUrl = nodeValue;
										}
									} 
									if (chkValue.equals("IS_HYFLAG")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											fdItm.isHyFlag = nodeValue;
										}
									} 
								}	
							}
							// Items are appended in document order, so funds appear as the server
							// listed them.
							items.add(fdItm);							
						}//for (nNode)
					}
				} //try
				catch(Exception e)
				{
					// On any error the adapter is not notified and the list remains invisible, so
					// none of the rows read so far is shown.
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}		        
		        
		        // Unlike the company screen, this branch does not hide the loading view itself.
		        // The trailing else of the LOGOUT_TAG check does, because the query tag is "Tag"
		        // rather than LOGOUT_TAG.
		        listView.setVisibility(View.VISIBLE);
		        adapter.notifyDataSetChanged();

	         }
			 else
			 {
				// A null or empty reply shows the no-response toast, which also hides the loading
				// view.
				showToast("伺服器無回應！");
				return;
			 }
		}
		// Logout reply: any non-empty body is treated as a completed logout.
		if (soapName.equals(RequestCodes.LOGOUT_TAG)) 
		{
			if (soapResult != null && !soapResult.equals("")) 
			{
					if(!directMode)
					{
						// Only the active mode's credentials are cleared.
						app.custId = null;
						app.password = null;
						app.sessionId = null;
					}
					else
					{
						app.directCustId = null;
						app.directPassword = null;
						app.directSessionId = null;
					}
				
					hideLoadingView();
					if(!directMode)
					{                    
						// Normal mode returns to Investment and direct mode to DirectAccountInfo,
						// without extras.
						navigateWithBundle("Investment", Investment.class, null, true);
					}
					else
					{                   
						navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
					}			
				} 
				else {
					showToast("伺服器無回應！");
				}			
				
		} 
		else
			hideLoadingView();	
	}
	
	/**
	 * Every toast here also dismisses the loading view, so the error paths in onSoapResult need no
	 * extra hide.
	 */
	@Override
	public void showToast(String msg) 
	{
		Toast.makeText(W_Transaction_Fund_FixedChg_Company_Fund.this, msg,
				Toast.LENGTH_LONG).show();    	            	   
		hideLoadingView();		
	}    

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /* read the extras from the Intent */
        Bundle bndInput = this.getIntent().getExtras();
      
    	// The screen must be started with extras, because getExtras is used without a null check.
    	// A missing bFEDirectMode reads as false.
    	directMode = bndInput.getBoolean("bFEDirectMode");
    	
        // The company id and COUNTRY go into the request body; a missing key yields null, which
        // string concatenation writes as the text null.
        String cpId = (String) bndInput.get("FOUND_CP_ID");  
        cpName = (String) bndInput.get("FOUND_CP_NAME");
        String countryType = (String) bndInput.get("COUNTRY");  
       
        setContentView(R.layout.w_tranction_fund_company_fund);
		setupNavBar(R.drawable.backtomainpage,"返回", true,  true, "基金查詢", R.drawable.btn_logout,"登出", true,true);		
        onMenuAction(2);
		
        listView = (ListView) findViewById(R.id.list);
        
        headerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_fund_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_fund_footer, null);
        
        txtFOUND_CP_NAME = (TextView) headerView.findViewById(R.id.txtFOUND_CP_NAME);
		txtUSER_RISK_N = (TextView) headerView.findViewById(R.id.txtUSER_RISK_N);

		txtFOUND_CP_NAME.setText(cpName);
		
		if(!directMode)
		{
			// Builds the header line from the mode's risk name and level. For example, a userRisk
			// of 3 ends the text with "(RR3)".
			txtUSER_RISK_N.setText("您的投資屬性等級為" + app.userRiskName + "(RR" + app.userRisk + ")");
		}
		else
		{	
			txtUSER_RISK_N.setText("您的投資屬性等級為" + app.directUserRiskName + "(RR" + app.directUserRisk + ")");	
		}
        
        adapter = new FundListAdapter4(this);
        // Unlike the company screen, a header view is passed to the adapter; headerCount is taken
        // after setup and before setAdapter.
        adapter.setup(this, listView, items, headerView, footerView, true);
        
        headerCount = listView.getHeaderViewsCount();        
        listView.setAdapter(adapter);	        
       	        
        // set the click listener for each item in the list view
        listView.setOnItemClickListener(new FundItemClickListener2(this));
        
        String strAPPVERSION = app.getAppVersion();
        String strTXSEQ = "";
        String strCUSTID = "";
        String strSERVICE = "";
        String strSESSION_ID = "";
        String strCHANNEL_CODE = app.getChannelCode();
        String strUDID = app.getUdid();
        
        // FOUND_RISK_TYPE "0", PURCHASE_METHOD "3" and an empty FOUND_CCY are sent unchanged in
        // every request from this screen.
        String strFOUND_CP_ID = cpId;
        String strFOUND_RISK_TYPE = "0";
        String strCOUNTRY = countryType;           
        String strPURCHASE_METHOD = "3";
        String strFOUND_CCY = "";
        String strUSER_RISK = "";                
        
        // TXSEQ is the local time as 14 digits from year down to second. For example, 2:05:09 PM
        // ends in 140509.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        strTXSEQ = sdf.format(Calendar.getInstance().getTime());
        
        // The modes differ in the service name and in which app fields give the customer id,
        // session and user risk.
        if(!directMode)
		{
        	strSERVICE = "IB.MF_FOUND_Q";
			strCUSTID = app.custId;
			strSESSION_ID = app.sessionId;
			strUSER_RISK = app.userRisk;
		}
		else
		{
			strCUSTID = app.directCustId;
			strSERVICE = "DIRECT.MF_FOUND_Q";
			strSESSION_ID = app.directSessionId;	
			strUSER_RISK = app.directUserRisk;
		}
	    	
	    // The header has the same layout as in sendLogout. The body carries the company id, fixed
	    // risk type, user risk, COUNTRY, purchase method and currency.
	    String message = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"
			+ "<d n=\"APPVERSION\">" + strAPPVERSION + "</d>"
			+ "<d n=\"TXSEQ\">" + strTXSEQ + "</d>"
			+ "<d n=\"CUSTID\">" + strCUSTID + "</d>"
			+ "<d n=\"SERVICE\">" + strSERVICE + "</d>"
			+ "<d n=\"SESSION_ID\">" + strSESSION_ID + "</d>"
			+ "<d n=\"CHANNEL_CODE\">" + strCHANNEL_CODE + "</d>"
			+ "<d n=\"MAC\"/>"
			+ "<d n=\"UDID\">" + strUDID + "</d>"
			+ "<d n=\"MSG_CODE\"/>"
			+ "<d n=\"MSG\"/>"
			+ "<d n=\"RPS_DTIME\"/></h>"
			+ "<b>"
			+ "<d n=\"FOUND_CP_ID\">" + strFOUND_CP_ID + "</d>"
			+ "<d n=\"FOUND_RISK_TYPE\">" + strFOUND_RISK_TYPE + "</d>"
			+ "<d n=\"USER_RISK\">" + strUSER_RISK + "</d>"
			+ "<d n=\"COUNTRY\">" + strCOUNTRY + "</d>"
			+ "<d n=\"PURCHASE_METHOD\">" + strPURCHASE_METHOD + "</d>"
			+ "<d n=\"FOUND_CCY\">" + strFOUND_CCY + "</d></b></req></trx>";
    	
		showLoadingView();
		// "Tag" is the name onSoapResult and clearSoapTask match to recognise this query's reply.
		startSoapRequest(message, "Tag");
		// The list stays hidden until a successfully parsed reply makes it visible.
		listView.setVisibility(View.INVISIBLE);
    }  

	@Override
	protected void onResume() {
		super.onResume();
	}
}
