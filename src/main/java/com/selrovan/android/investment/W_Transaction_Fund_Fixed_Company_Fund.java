/*
 * Lists the funds of one fund company and lets the user log out from that list. onCreate reads the
 * company, country and mode flag from the intent and shows the company name and the user's risk
 * level in the header. It then sends a fund query whose service name, customer, session and risk
 * fields come from either the normal or the direct set of app fields, and hides the list while the
 * query runs. onSoapResult parses the reply into FundListItem objects in the shared list, then
 * reveals the list and refreshes the adapter. On an error code it shows an alert or a toast
 * instead. Menu option 3 sends a logout, and its reply clears that mode's credentials and
 * navigates back to that mode's start screen.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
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
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Transaction_Fund_Fixed_Company_Fund  extends BaseActivity{

	ListView listview;
	 
	FixedFundListAdapter adapter;
	
	View header;
	
	View footer;

	TextView title;
	
	TextView content;
	
	 /**
	  * Shared with the adapter through setup, which receives this same list object. onSoapResult
	  * clears and refills it in place, then calls notifyDataSetChanged so the adapter shows the
	  * new rows.
	  */
	 ArrayList<FundListItem> list = new ArrayList<FundListItem> ();
     
     int header_count = 0;
     
     String name = "";
     
     /**
      * Chooses which credential set every request on this screen uses: false means app.custId,
      * sessionId and userRisk, true means the direct* counterparts. It is set once in onCreate
      * from bundle.getBoolean, so after that it is never null.
      */
     Boolean bFEDirectMode=false;
     
         
     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Bundle.getBoolean returns false when the key is absent, so a caller that omits
         // bFEDirectMode gets normal mode.
         Bundle bundle = getIntent().getExtras();
         //K_Direct_Acc_Info或Investment
         bFEDirectMode = bundle.getBoolean("bFEDirectMode");
         // FOUND_CP_ID and COUNTRY go into the query body unchanged; FOUND_CP_NAME only fills the
         // header title.
         String FOUND_CP_ID = (String) bundle.get("FOUND_CP_ID");
         name = (String) bundle.get("FOUND_CP_NAME");
         String COUNTRY = (String) bundle.get("COUNTRY");
         
         this.setContentView(R.layout.w_tranction_fund_company_fund);
     	 String backTitle = "返回";
         String menuTxt = "登出";
         setupNavBar(R.drawable.backtomainpage, backTitle, true, true,
                 "基金查詢", R.drawable.btn_logout, menuTxt, true, true);
         onMenuAction(2);
 		     
         //初始化资料
         listview = (ListView)findViewById(R.id.list);
         // Both views are inflated without a parent because adapter.setup receives them and
         // attaches them to the list.
         header = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_fund_header, null);
         footer = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_fund_footer, null);

         title = (TextView) header.findViewById(R.id.txtFOUND_CP_NAME);
         
         content = (TextView) header.findViewById(R.id.txtUSER_RISK_N);
         
         title.setText(name);
         
         // Builds the risk text from the active mode; for example, a risk name of "A" with level
         // "3" reads "您的投資屬性等級為A(RR3)".
         if(bFEDirectMode == false)
         {
        	 content.setText("您的投資屬性等級為" + app.userRiskName + "(RR" + app.userRisk + ")");
         }
         else
         {
        	 content.setText("您的投資屬性等級為" + app.directUserRiskName + "(RR" + app.directUserRisk + ")");
         }
         
         adapter=new FixedFundListAdapter(W_Transaction_Fund_Fixed_Company_Fund.this);
         // The final true and the header and footer views are consumed inside the adapter; the
         // list and adapter are bound before any data arrives, so the first render is empty.
         adapter.setup(this,listview, list, header,footer,true);
         // Read after setup so the count includes any header view that call attaches to the
         // list; reading it earlier would give a smaller count.
         header_count = listview.getHeaderViewsCount();
         listview.setAdapter(adapter);
         // Item clicks are handled by a separate listener that receives this activity, so it can
         // read this activity's state.
         listview.setOnItemClickListener(new FundItemClickListener3(this));
         
         String     strAppVer  = app.getAppVersion();
         // TXSEQ is the current local time as a 14-digit year-month-day-hour-minute-second string,
         // so two queries sent within the same second carry the same sequence value.
         SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
         Date curDate = Calendar.getInstance().getTime();
         String     strTxSeq   = formatter.format(curDate);
         String     strService = "IB.MF_FOUND_Q";
         
         // Only the service name changes with the mode here; the credentials are switched in the
         // block below.
         if (bFEDirectMode )
         {
        	 strService = "DIRECT.MF_FOUND_Q";
         }
         
         String     strUdId    = app.getUdid();
         String     strCustId = "";
         String     strSessionId = "";
         String strUserRisk  = "";
         
         // The customer id, session id and risk level must all come from the same mode, or the
         // server would receive a session that does not belong to the customer id.
         if (bFEDirectMode == false)
         {
             strCustId = app.custId;
             strSessionId = app.sessionId;
             strUserRisk = app.userRisk;// 會員理財屬性等級
         }
         else
         {
        	 strCustId = app.directCustId;
             strSessionId = app.directSessionId;
             strUserRisk = app.directUserRisk;// 會員理財屬性等級
         }
         
         String strCountry = COUNTRY;  
         String strLegOrder2 = FOUND_CP_ID;  

         // The header has the same shape as the logout request in sendLogout, with MAC, MSG_CODE,
         // MSG and RPS_DTIME left empty. The body carries the company id, the user's risk level
         // and country, plus the fixed values 0 for FOUND_RISK_TYPE and 2 for PURCHASE_METHOD, and
         // an empty FOUND_CCY.
         String     strSoapTmp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"
             + "<d n=\"APPVERSION\">" + strAppVer + "</d>"
             + "<d n=\"TXSEQ\">" + strTxSeq + "</d><d n=\"CUSTID\">"
             + strCustId + "</d>" + "<d n=\"SERVICE\">" + strService
             + "</d><d n=\"SESSION_ID\">" + strSessionId + "</d>"
             + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
             + "<d n=\"MAC\"/>" + "<d n=\"UDID\">" + strUdId + "</d>"
             + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/>" 
             + "<d n=\"RPS_DTIME\"/></h><b>"
             + "<d n=\"FOUND_CP_ID\">" + strLegOrder2 + "</d>"
             + "<d n=\"FOUND_RISK_TYPE\">0</d>" + "<d n=\"USER_RISK\">"
             + strUserRisk + "</d>" 
             + "<d n=\"COUNTRY\">" + strCountry + "</d>"
             + "<d n=\"PURCHASE_METHOD\">2</d>"
             + "<d n=\"FOUND_CCY\"></d>"
             + "</b></req></trx>";
         
         // The loading view is hidden later by clearSoapTask, by showToast on any failure path, or
         // by the final else in onSoapResult after a successful parse.
         showLoadingView();
         this.startSoapRequest(strSoapTmp, "Tag");
         // Stays invisible until a reply with MSG_CODE "0" parses without exception; every error
         // path returns before it is shown again.
         listview.setVisibility(View.INVISIBLE);
     
     }
    
	@Override
	public void clearSoapTask(String tag) {
	    super.clearSoapTask(tag);
	    if (tag.equals("Tag")) {
	        Toast.makeText(this,  
	                "Fin_Info_Int_Deposit XML Canceled",
	                Toast.LENGTH_LONG).show();
	    }
	    else if (tag.equals("")) {
	    } 	   
	    hideLoadingView();
	}
	
	@Override
    public void onSoapResult (String strResult, String tag) {
        super.onSoapResult(strResult, tag);

        if (tag.equals("Tag")) {
            // An empty or null reply goes through showToast, which also hides the loading view.
            if(strResult == null || strResult.equals("")) {
                showToast("伺服器無回應！");
                return;
            }
            try{
                String msgCode = "";
                String msg = "";
                // Cleared before parsing so repeated replies do not duplicate rows. If parsing
                // then fails, the list stays empty but the adapter is not notified, and the list
                // stays hidden.
                list.clear();
             
                
    			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();		
    			// Entity references in the reply are not expanded while parsing.
    			factory.setExpandEntityReferences(false);
    			DocumentBuilder builder  = factory.newDocumentBuilder();
    			byte[] bytes = strResult.getBytes();
    			InputStream stream = new ByteArrayInputStream(bytes);	
    			Document doc = builder.parse(stream);		
    	    	doc.getDocumentElement().normalize();
    	    	// Collects every d element in document order, both header and body fields. If a
    	    	// name such as MSG_CODE appears twice, the later value overwrites the earlier one.
    	    	NodeList secNodes = doc.getElementsByTagName("d");
    	    	
    	    	
    	    	for(int i = 0; i < secNodes.getLength(); i++)
    	    	{
    	    		Node n = secNodes.item(i);    	    		
    	    		if(n instanceof Element)
    	    		{	
    	    			String attrName = ((Element)n).getAttribute("n");    	    				    	    			
    	    			// DOM getAttribute returns an empty string for a missing attribute, so a d
    	    			// element without n simply matches none of the names below.
    	    			if(attrName != null)
    	    			{
	    	    			if(attrName.equals("MSG_CODE"))
	    	    			{
	    	    				// An empty element such as <d n="MSG_CODE"/> has no child, so
	    	    				// msgCode stays "". That value is neither "0" nor starts with "F",
	    	    				// so the reply falls through to showToast with whatever MSG held.
	    	    				Node valueNode = ((Element)n).getFirstChild();
	    	    				if(valueNode != null)
	    	    				{	
	    	    					msgCode  = valueNode.getNodeValue().trim();
	    	    					
	    	    				}
	    	    			}
	    			    		
	    					if(attrName.equals("MSG"))
	    		    		{
	    		    			Node valueNode = ((Element)n).getFirstChild();
	    		    			if(valueNode != null)
	    		    				msg = valueNode.getNodeValue().trim();
	    	    			}
	    						
	    					if(attrName.equals("RPS_DTIME"))
	    		    		{
	    		    			Node valueNode = ((Element)n).getFirstChild();
	    		    			if(valueNode != null)
	    		    			{
	    		    				String  RPS_Time = valueNode.getNodeValue().trim();
	    		    			}
	    		    		}
    	    			}
    	    		}
    	    	}
    	    	
    	    	// Only the exact code "0" counts as success. Any other code, including an empty
    	    	// one, takes the error branch.
    	    	if(msgCode.equals("0"))
	    		{
	    			
    	    		// Each r element becomes one list row, in document order.
    	    		NodeList response = doc.getElementsByTagName("r");
    	    		
    	    		if(response != null)
    	    		{
    	    			for(int i = 0; i < response.getLength(); i++)
    	    			{
    	    				//設定參數    	    				
    	    				Node secNode = response.item(i);
    	    					
    	    					FundListItem item = new FundListItem(); 
    	    					// Every row uses the same item layout and is marked as a data row
    	    					// rather than a section header.
    	    					item.SetListIemLayoutID(R.layout.w_tranction_fund_company_fund_listitem);
    	    					item.SetListHeader(false);
    	    					// Only direct child elements of the r are read. Fields with
    	    					// unknown names are ignored, and fields that are missing or empty
    	    					// keep FundListItem's default values.
    	    					NodeList secNodes2 = secNode.getChildNodes();
    	    				
    	    				for(int j = 0; j < secNodes2.getLength(); j++)
        	    	    	{
        	    	    		Node n2 = secNodes2.item(j);    	    		
        	    	    		if(n2 instanceof Element)
        	    	    		{    	    			
        	    	    			String attrName = ((Element)n2).getAttribute("n");
        	    	    			
        	    	    			if(attrName.equals("FOUND_CP_ID"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.foundCpId = valueNode.getNodeValue().trim();
		    	    	    		}
        	    	    			
		    	    	    		if(attrName.equals("FOUND_ID"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.foundId = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("FOUND_CCY"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.foundCcy = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("FOUND_S_NAME"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.foundSName = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("FOUND_F_NAME"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.foundFName = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("FOUND_RISK_TYPE_ID"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.foundRiskTypeId = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    			
		    	    	    		if(attrName.equals("FOUND_RISK_TYPE"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.foundRiskType = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("NTD_LIMIT_MONEY"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.ntdLimitMoney = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("NTD_ADD_MONEY"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.ntdAddMoney = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("FRG_LIMIT_MONEY"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.frgLimitMoney = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("FRG_ADD_MONEY"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.frgAddMoney = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("COUNTRY"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.country = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("ISBOUND"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.isBound = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("ISFEE"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.isFee = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("PROSPECTUS_URL"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.prospectusUrl = valueNode.getNodeValue().trim();
		    	    	    		}
		    	    	    		
		    	    	    		if(attrName.equals("IS_HYFLAG"))
		    	    	    		{
		    	    	    			Node valueNode = ((Element)n2).getFirstChild();
		    	    	    			if(valueNode != null)
		    	    	    				item.isHyFlag = valueNode.getNodeValue().trim();
		    	    	    		}
        	    	    		}
        	    	    	}
    	    				
    	    				//设定listitem
							
							list.add(item);
					
    	    			}
    	    		}	
    			}
	    		else
	    		{
					// Codes beginning with "F" open a modal alert built on the parent activity's
					// context. The cancel listener is bound to this activity and runs when the
					// user presses 確定; all other codes get a toast.
					if (msgCode.startsWith("F")) {
						// alert
						CompanyFundCancelListener cancelListener = new CompanyFundCancelListener(W_Transaction_Fund_Fixed_Company_Fund.this);
						new AlertDialog.Builder(getParent())
								.setMessage(msg)
								.setNegativeButton("確定", cancelListener).show();
					} else {
						showToast(msg);
					}
	    			
	    			// Returning here skips the code that reveals the list, so the list stays
	    			// hidden after a server error.
	    			return;
	    		}
    		}
    		catch(Exception ex)
    		{
    			// Any exception while parsing, including malformed XML or a null node value, is
    			// logged and reported with the generic query-failed string, which also hides the
    			// loading view.
    			Logger.logDebug("Exception", ex.getMessage());               			
    			showToast(getString(R.string.QuaryFailed));    
    			return;
    		}
    		
    		// Reached only for the "Tag" query after a successful parse. The loading view is
    		// hidden by the final else below, because "Tag" is not LOGOUT_TAG.
    		listview.setVisibility(View.VISIBLE);
    		adapter.notifyDataSetChanged();
    	}
    	
    	if (tag.equals(RequestCodes.LOGOUT_TAG)) {	    			
	        // Any non-empty logout reply is treated as done; its contents are not checked before
	        // the active mode's id, password and session are set to null.
	        if(strResult != null && !strResult.equals("")){
	            if (!bFEDirectMode) {
	            	app.custId=null;
	            	app.password=null;
	            	app.sessionId=null;
	            } else {
	            	app.directCustId=null;
	            	app.directPassword=null;
	            	app.directSessionId=null;
	            }
	            // The loading view is hidden before navigating away, since this activity does not
	            // see the reply again.
	            hideLoadingView();
	            
	            if (!bFEDirectMode) {
	            	// Each mode returns to its own start screen: Investment for normal mode,
	            	// DirectAccountInfo for direct mode.
	            	navigateWithBundle("Investment", Investment.class, null, true);
	            } else {
	            	navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
	            }
	        }
	        else{
	            // An empty reply leaves the credentials in place so the user can try logging out
	            // again; showToast also hides the loading view.
	            showToast("伺服器無回應！");	            
	        }
	    } else {
	    	// Every tag other than LOGOUT_TAG ends here, including a successful "Tag" query, so
	    	// this is where that query's loading view is hidden.
	    	hideLoadingView();
	    }	    
	}
	
	/**
	 * This sends a header-only LOGOUT request with the session of the active mode. Its reply
	 * arrives in onSoapResult under LOGOUT_TAG.
	 */
	@Override
	protected void sendLogout() {
		String CUSTID;
		String SESSION_ID;
		// Uses the same mode flag as the fund query, so the logout ends the session that this
		// screen was using.
		if (bFEDirectMode == false) {
			CUSTID = app.custId;
			SESSION_ID = app.sessionId;
		} else {
			CUSTID = app.directCustId;
			SESSION_ID = app.directSessionId;
		}
		
		String strSoapTmp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
			+ "<req><h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
			+ "<d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">"
			+ CUSTID + "</d>"
			+ "<d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"
			+ SESSION_ID +"</d>"
			+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
			+ "<d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + "</d>"
			+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
		
		showLoadingView();
		startSoapRequest(strSoapTmp, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onOptionSelected(int menuId) {
		// Only ids 1 and 3 are handled, and any other id is ignored. Id 1 opens the company screen
		// and passes bFEDirectMode so that screen stays in the same mode; id 3 logs out.
		switch(menuId) {
		case 1:
			Bundle b = new Bundle();
			b.putBoolean("bFEDirectMode", bFEDirectMode);
			navigateWithBundle("W_Transaction_Fund_Fixed_Company", W_Transaction_Fund_Fixed_Company.class,b,true);
			break;
		case 3:
			sendLogout();
			break;
		}
	}
}
