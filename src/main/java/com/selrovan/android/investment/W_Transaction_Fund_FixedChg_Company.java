/*
 * Shows a list of fund companies fetched from the server, filtered by the MFTYPE passed in the
 * Intent. onCreate reads the mode flag and MFTYPE, builds one XML company query, sends it under
 * the tag "Tag" and hides the list until the reply arrives. onSoapResult receives every server
 * reply. For the query it checks the header MSG_CODE, then turns each <r> row into a CompanyEntry
 * in items, which the adapter set up in onCreate renders. directMode is fixed at creation and
 * decides which set of app credentials the query, the logout and the post-logout navigation use.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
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

public class W_Transaction_Fund_FixedChg_Company extends BaseActivity  {
	
	View footerView;
	/**
	 * Passed to the adapter in onCreate. onSoapResult clears and refills this list on each query
	 * reply, then notifies the adapter.
	 */
	ArrayList items = new ArrayList();
	FundCompanyListAdapter adapter;
	ListView listView;
	int headerCount = 0;
	String mfType = "";
	/**
	 * Read once from the bFEDirectMode extra. When true, every request uses the direct* fields of
	 * app instead of custId/sessionId, and logout clears and navigates by the same flag.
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

		// The loading view stays up until onSoapResult or clearSoapTask hides it for the
		// LOGOUT_TAG reply.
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
	    		
				// Back returns to the W_Transaction_Fund_FixedChg screen and passes the mode flag
				// so that screen keeps the same credential set. Button codes other than 1 and 3
				// are ignored.
				bndInput = new Bundle();
				bndInput.putBoolean("bFEDirectMode", directMode);        	            	
	        	
	            navigateWithBundle("W_Transaction_Fund_FixedChg", W_Transaction_Fund_FixedChg.class, bndInput, true);
				
				break;
	   
			// logout
	    	case 3:				
				sendLogout();  
	    		break;
	    		
	    	default:
				break;
		}
	}
    
	@Override  public void clearSoapTask(String soapName) {
	   
		// After the base class handles the cancel, a toast appears only for the query tag. The
		// loading view is hidden for every tag, so a cancelled request always clears it.
		super.clearSoapTask(soapName);
		if(soapName.equals("Tag"))
		{
			
			Toast.makeText(W_Transaction_Fund_FixedChg_Company.this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG)
			.show();
		}
		else if(soapName.equals(""))
		{	
		}			
		hideLoadingView();		
    }
	
    
	@Override  
	public void onSoapResult(String soapResult, String soapName) 
	{		
		super.onSoapResult(soapResult, soapName);
		
		// Reply to the company query; the tag matches the one passed to startSoapRequest in
		// onCreate.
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
				
					// The reply is turned into bytes with the platform default charset (UTF-8 on
					// Android) and parsed into a DOM tree. Any parse error jumps to the catch
					// below.
					doc = db.parse(new ByteArrayInputStream(soapResult.getBytes()));
					// normalize merges adjacent text nodes, so reading only getFirstChild below
					// still yields a value's whole text.
					doc.getDocumentElement().normalize();
			
					String msgItem = "d";
					// getElementsByTagName searches the whole document, so this collects header
					// <d> fields and the <d> fields inside rows alike. Only the three names below
					// are acted on, and a later element with the same name overwrites an earlier
					// value.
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
										// If an element's first child is not a text node, its node
										// value is null and trim throws; the catch then reports a
										// query failure.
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
					
					// Only the exact code "0" counts as success. A missing MSG_CODE leaves
					// rtnMsgCode as "" and is handled as an error. For example "F12" opens a
					// dialog and "E3" shows a toast; both return before any row is read, so the
					// list stays hidden.
					if(!rtnMsgCode.equals("0"))
					{
						if(rtnMsgCode.startsWith("F"))
						{
							DialogInterface.OnClickListener dialogClickListener = new CompanyCancelListener(this);

							// The dialog is built on the parent activity's context, and its single
							// button hands control to CompanyCancelListener.
							AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());						
							builder.setMessage(rtnMsgMsg)
							             .setNegativeButton("確定", dialogClickListener)
							             .show();
						}
						else
						{
							// showToast also hides the loading view, so this path needs no
							// separate hide.
							showToast(rtnMsgMsg);
						}

						return ;
					}
					
							    
					Node nNode;
					nodeValue = "r";
				    // Each <r> element is one company row. Only its direct child elements are
				    // read, matched by their n attribute.
				    NodeList cNodes = doc.getElementsByTagName(nodeValue);
				    					    					       					    
				    if(cNodes != null)
				    {	
					    for (int s = 0; s < cNodes.getLength(); s++) 
					    {
					    	CompanyEntry cpName = null;
					    	// A new entry per row, set to the company item layout and marked as a
					    	// normal item. Fields absent from the row keep the entry's initial
					    	// values.
					    	cpName = new CompanyEntry(this);
					    	
					    	cpName.SetListIemLayoutID(R.layout.w_tranction_fund_company_listitem);
					    	cpName.SetListHeader(false);
					    	
							nNode = cNodes.item(s);
							
							NodeList cfNodes = nNode.getChildNodes();
						    						
							for (int y = 0; y < cfNodes.getLength(); y++) 
							{
								msgNode = cfNodes.item(y);
								
								if (msgNode instanceof Element) 
								{
									Element elem = (Element) msgNode;
									chkValue = elem.getAttribute("n");
		
									// Under the DOM contract, getAttribute returns an empty string
									// rather than null for an element without n, so this equals
									// call is made on a non-null string.
									if (chkValue.equals("FOUND_CP_ID")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											cpName.cpId = nodeValue;
										}
									}
									if (chkValue.equals("FOUND_CP_NAME")) 
									{
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											cpName.cpName = nodeValue;
										}
									}
									if (chkValue.equals("COUNTRY")) {
										Node region = elem.getFirstChild();
										if (region != null) {
											nodeValue = region.getNodeValue().trim();
											// The COUNTRY value is stored in cpExtra.
											cpName.cpExtra = nodeValue;
										}
									} 
								}
																
							}
							
							// Rows are appended in document order, so companies appear in the
							// order the server sent them.
							items.add(cpName);	
							
						}//for (nNode)
					}
				} //try
				catch(Exception e)
				{
					// Any parse or field error ends here. The adapter is not notified and the list
					// keeps the invisibility set in onCreate, so none of the rows read so far is
					// shown.
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}	
		        
		        // The list becomes visible only after a successful reply has been fully parsed.
		        listView.setVisibility(View.VISIBLE);
		        adapter.notifyDataSetChanged();
		        
				hideLoadingView();

	         }
			 else
			 {
				// A null or empty reply shows the no-response toast, which also hides the loading
				// view.
				showToast("伺服器無回應！");
				return;
			 }
		}
		// Logout reply: any non-empty body counts as done, and its content is not checked.
		if (soapName.equals(RequestCodes.LOGOUT_TAG)) 
		{
			if (soapResult != null && !soapResult.equals("")) 
			{
		            if(!directMode)
					{
						// Only the active mode's credentials are cleared; the other login stays in
						// app.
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
						// After logout, normal mode lands on Investment and direct mode on
						// DirectAccountInfo, both with no extras.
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
	 * Every toast from this screen also dismisses the loading view, including the error paths in
	 * onSoapResult.
	 */
	@Override
	public void showToast(String msg) 
	{
		Toast.makeText(W_Transaction_Fund_FixedChg_Company.this, msg,
				Toast.LENGTH_LONG).show();    	            	   
		hideLoadingView();		
	}    

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /* read the extras from the Intent */
        Bundle bndInput = this.getIntent().getExtras();
      
    	// The screen must be started with extras, because getExtras is dereferenced directly. A
    	// missing bFEDirectMode reads as false and a missing MFTYPE as null.
    	directMode = bndInput.getBoolean("bFEDirectMode");
    	
        // mfType is later sent unchanged as the COUNTRY value of the query.
        mfType = bndInput.getString("MFTYPE");
        
        setContentView(R.layout.w_tranction_fund_company);
        setupNavBar(R.drawable.backtomainpage,"返回", true,  true, "基金查詢", R.drawable.btn_logout,"登出", true,true);	
		
        onMenuAction(2);
		
        listView = (ListView) findViewById(R.id.list);
        
        footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_footer, null);
        
        adapter = new FundCompanyListAdapter(this);
        // The adapter gets only a footer view and no header; headerCount is taken after setup and
        // before setAdapter.
        adapter.setup(this, listView, items, null, footerView, true);
		
		headerCount = listView.getHeaderViewsCount();  
        listView.setAdapter(adapter);
        // set the click listener for each item in the list view
        listView.setOnItemClickListener(new CompanyItemClickListener2(this));
	    	
        String strAPPVERSION = app.getAppVersion();
        String strTXSEQ = "";
        String strCUSTID = "";
        String strSERVICE = "";
        String strSESSION_ID = "";
        String strCHANNEL_CODE = app.getChannelCode();
        String strUDID = app.getUdid();
        
        String strFOUND_ACTION = "F";
        String strCOUNTRY = mfType;           
        String strUSER_RISK = "";                
        
        // TXSEQ is the local time as 14 digits from year down to second. For example, 2:05:09 PM
        // ends in 140509.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        strTXSEQ = sdf.format(Calendar.getInstance().getTime());
        
        // Normal and direct modes differ in the service name and in which app fields supply the
        // customer id, session and user risk.
        if(!directMode)
		{
        	strSERVICE = "IB.MF_COMPAY_Q";
			strCUSTID = app.custId;
			strSESSION_ID = app.sessionId;
			strUSER_RISK = app.userRisk;
		}
		else
		{
			strCUSTID = app.directCustId;
			strSERVICE = "DIRECT.MF_COMPAY_Q";
			strSESSION_ID = app.directSessionId;	
			strUSER_RISK = app.directUserRisk;
		}
	    	
	    // The header has the same layout as in sendLogout. The body carries mfType as COUNTRY, the
	    // user risk and a fixed FOUND_ACTION of F.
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
			+ "<d n=\"COUNTRY\">" + strCOUNTRY + "</d>"
			+ "<d n=\"USER_RISK\">" + strUSER_RISK + "</d>"
			+ "<d n=\"FOUND_ACTION\">" + strFOUND_ACTION + "</d></b></req></trx>";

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
