/*
 * Fetches a list of fund companies in two chained requests and shows it in a ListView with a
 * header and footer. onCreate hides the list and sends a query with COUNTRY 0, tagged "Tag". That
 * reply fills allItems and sends a second query with COUNTRY 1, tagged "Tag1". The second reply
 * fills filteredItems and only then copies one of the two lists into displayItems, the list the
 * adapter was given, and makes the list visible. Any error code or parse failure stops the chain
 * with a toast or dialog. Logout uses the same credential choice by directMode as the queries.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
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

public class W_Transaction_Fund_Fixed_Company extends BaseActivity {
  ListView listView;
	/**
	 * Set up in onCreate with displayItems, so the list is refreshed by changing displayItems in
	 * place and calling notifyDataSetChanged.
	 */
	CompanyListAdapter3 adapter;

	/**
	 * This exact list object is handed to adapter.setup, so it is always cleared and refilled,
	 * never replaced.
	 */
	ArrayList displayItems = new ArrayList();
	/**
	 * Rows from the COUNTRY 0 ("Tag") reply; cleared at the start of each such reply.
	 */
	ArrayList allItems = new ArrayList();
	/**
	 * Rows from the COUNTRY 1 ("Tag1") reply; cleared at the start of each such reply.
	 */
	ArrayList filteredItems = new ArrayList();
	
  View headerView;
  View footerView;
  Button countryTwButton;
  Button countryFrxButton;
  /**
   * Read from the ListView after adapter.setup and before setAdapter.
   */
  int headerCount = 0;
  /**
   * Chooses which list is copied into displayItems when the "Tag1" reply is handled; set to true
   * in onCreate and null before that.
   */
  Boolean showAll;
  /**
   * Selects the IB or DIRECT service prefix, the credentials, and the risk type for every request
   * here; filled from the "bFEDirectMode" extra.
   */
  Boolean directMode = false;
	
  // Sends the logout request
  @Override
  protected void sendLogout() {
  	String strCustId;
  	String strSesssionId;
  	if(! directMode)
  	{
  		strCustId = app.custId;
  		strSesssionId = app.sessionId;
  	}
  	else
  	{
  		strCustId = app.directCustId;
  		strSesssionId = app.directSessionId;
  	}
  	String strXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + strCustId + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + strSesssionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + "</d>" +"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>" + "</h></req></trx>";
  	showLoadingView();
		startSoapRequest(strXML, RequestCodes.LOGOUT_TAG);
  }
  
  @Override
  public void onOptionSelected(int item){
  	switch (item) {
      case 3:
    		this.sendLogout();
      	break;
      
      // Item 1 returns to W_Transaction_Fund_Fixed and passes directMode on, so that screen keeps
      // the same credential set.
      case 1:
      	Bundle data = new Bundle();
        data.putBoolean("bFEDirectMode", directMode);
        navigateWithBundle("W_Transaction_Fund_Fixed", W_Transaction_Fund_Fixed.class, data, true);
      	break;
  	}
  }
  
  @Override
  public void clearSoapTask(String tagStr) {
  	super.clearSoapTask(tagStr);
  	
  	// Only a cancelled first query shows a toast; every cancel hides the loading view.
  	if(tagStr.equals("Tag")) {
  		Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
  	} else if(tagStr.equals("")) {
  		
  	}	else {
  		
  	}
  	this.hideLoadingView();
  }
  

  @Override
  public void onSoapResult(String resultStr, String tagStr) {
  	super.onSoapResult(resultStr, tagStr);
  	
  	if(tagStr.equals("Tag")) {
  		if(resultStr != null && !resultStr.equals("")){
  			// {"MSG_CODE", "MSG", "TXSEQ", "RPS_DTIME"}
        String msgCode = "";
        String msg = "";
        // handle result
        try {
        	// Clearing first means a repeated reply replaces the rows instead of adding
        	// duplicates.
        	allItems.clear();
        	DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder(); 
          
          // getBytes uses the platform default charset, and the parser reads the bytes with its
          // own encoding detection.
          Document doc = db.parse(new ByteArrayInputStream(resultStr.getBytes()));
          doc.getDocumentElement().normalize();
          
          // getElementsByTagName scans the whole document, including d elements inside r rows. For
          // MSG_CODE, MSG and RPS_DTIME, a later match overwrites an earlier one.
          NodeList nodes = doc.getElementsByTagName("d");
          for(int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
          	if(node instanceof Element){
          		Element ele = (Element) node;
      				String nStr = ele.getAttribute("n");
  	          if(nStr != null) {
  	            if(nStr.equals("MSG_CODE")) {
  	            	if(node.getFirstChild()!=null)
  	            		msgCode = node.getFirstChild().getNodeValue().trim();
  	            }
  	            
  	            if(nStr.equals("MSG")) {  	            	
  	            	if(node.getFirstChild()!=null)
  	            		msg = node.getFirstChild().getNodeValue().trim();
  	            } 
  	            
  	            if(nStr.equals("RPS_DTIME")) {
  	            	if(node.getFirstChild()!=null){
  	            		String tmpStr = node.getFirstChild().getNodeValue().trim();
  	            	}
  	            }
  	          }
  	        }
          }
          
          // Only code "0" reads rows. Each r element becomes one CompanyItem, built from its child
          // elements by their n attribute.
          if(msgCode.equals("0")){
        		NodeList resultNodes = doc.getElementsByTagName("r");

        		if(resultNodes != null) {
      				for(int i = 0; i < resultNodes.getLength(); i++) {
      					Node row = resultNodes.item(i);
      									 					
      					CompanyItem item = new CompanyItem(this);
      					item.SetListIemLayoutID(R.layout.w_tranction_fund_company_listitem);
      					// Each row is built as a plain list row with the company list-item layout,
      					// not as a header.
      					item.SetListHeader(false);
      					
      					
      					NodeList colNodes = row.getChildNodes();
      					for(int m = 0; m < colNodes.getLength(); m++) {
      						Node col = colNodes.item(m);
      						if(col instanceof Element){
      							Element ele = (Element) col;
      							
      		  				// DOM getAttribute returns an empty string when the attribute is
      		  				// absent, so a child without n matches none of the names below.
      		  				String nStr = ele.getAttribute("n");
      		  				// FOUND_CP_ID goes to cpId, FOUND_CP_NAME to cpName, and COUNTRY to
      		  				// cpExtra. A field with no text child keeps its default.
      		  				if(nStr.equals("FOUND_CP_ID")){
      			            if(col.getFirstChild()!=null)
      			            	item.cpId = col.getFirstChild().getNodeValue().trim();
      		            }
      		  				if(nStr.equals("FOUND_CP_NAME")){
      			            if(col.getFirstChild()!=null)
      			            	item.cpName = col.getFirstChild().getNodeValue().trim();  
  	            		}
      	            		if(nStr.equals("COUNTRY")){
      			            if(col.getFirstChild()!=null)
      			            	item.cpExtra = col.getFirstChild().getNodeValue().trim();
      		            }
      						}
  	            	
      					}
      					
      					allItems.add(item);
      				}
      			}
          } else {
            // Codes starting with "F" show a dialog on the parent activity with a 確定 button
            // handled by CompanyCancelListener2. Other codes only toast. Either way the return
            // stops the second query from being sent.
            if(msgCode.startsWith("F")){
              CompanyCancelListener2 cancelListener = new CompanyCancelListener2(this);
              AlertDialog alertDialog = new AlertDialog.Builder(this.getParent()).setMessage(msg).setNegativeButton("確定", cancelListener).show();
            } else {
              this.showToast(msg);
            }
          	return;
          }      	
          
        } catch (Exception e) {
        	Logger.logDebug("Exception", e.getMessage());
        	this.showToast(getString(R.string.QuaryFailed));
            return;
        }
        
        // Second query, with COUNTRY set to 1
        tagStr = "Tag1";
        String appVersion = app.getAppVersion();
        // TXSEQ is the current local time as 14 digits, from year to seconds.
        String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String service;
        // Non-direct mode calls the IB service; direct mode calls the DIRECT service.
        if(! directMode)
        {
        	service = "IB.MF_COMPAY_Q";
        }
        else
        {
        	service = "DIRECT.MF_COMPAY_Q";
        }
        String udid = app.getUdid();
        String strCustId;
      	String strSesssionId;
      	if(! directMode)
      	{
      		strCustId = app.custId;
      		strSesssionId = app.sessionId;
      	}
      	else
      	{
      		strCustId = app.directCustId;
      		strSesssionId = app.directSessionId;
      	}
        
        String fundRiskType;
        if(! directMode)
        {
      	  fundRiskType = app.riskType;
        }
      	else
      	{
      		fundRiskType = app.directRiskType;
      	}
        
    		// The header matches the first query; the body differs only in COUNTRY 1 instead of 0,
    		// with the same USER_RISK and FOUND_ACTION B.
    		String requestXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>" +
    														"<h><d n=\"APPVERSION\">" + appVersion + "</d>" +
    														"<d n=\"TXSEQ\">" + txSeq + "</d>" +
    														"<d n=\"CUSTID\">" + strCustId + "</d>" +
    														"<d n=\"SERVICE\">" + service + "</d>" +
    														"<d n=\"SESSION_ID\">" + strSesssionId + "</d>" +
    														"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
    														"<d n=\"MAC\"/>" +
    														"<d n=\"UDID\">" + udid + "</d>" +
    														"<d n=\"MSG_CODE\"/>" +
    														"<d n=\"MSG\"/>" +
    														"<d n=\"RPS_DTIME\"/>" +
    															"</h>" +
    														"<b>" + 
    															"<d n=\"COUNTRY\">1</d>" + 
    															"<d n=\"USER_RISK\">" + fundRiskType + "</d>" +
    															"<d n=\"FOUND_ACTION\">B</d>" +
    															"</b></req></trx>";

    		startSoapRequest(requestXML, tagStr);
    		hideLoadingView();
  		} else{
  			showToast("伺服器無回應！");
  		}
    
    } else if(tagStr.equals("Tag1")) {
  		if(resultStr != null && !resultStr.equals("")){
  			// {"MSG_CODE", "MSG", "TXSEQ", "RPS_DTIME"}
        String msgCode = "";
        String msg = "";
        // handle result
        try {
        	// Only filteredItems is reset here; allItems keeps the rows from the first reply.
        	filteredItems.clear();
        	DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder(); 
          
          Document doc = db.parse(new ByteArrayInputStream(resultStr.getBytes()));
          doc.getDocumentElement().normalize();
          
          NodeList nodes = doc.getElementsByTagName("d");
          for(int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
          	if(node instanceof Element){
          		Element ele = (Element) node;
      				String nStr = ele.getAttribute("n");
  	          if(nStr != null) {
  	            if(nStr.equals("MSG_CODE")) {
  	            	if(node.getFirstChild()!=null)
  	            		msgCode = node.getFirstChild().getNodeValue().trim();
  	            }
  	            
  	            if(nStr.equals("MSG")) {  	            	
  	            	if(node.getFirstChild()!=null)
  	            		msg = node.getFirstChild().getNodeValue().trim();
  	            } 
  	            
  	            if(nStr.equals("RPS_DTIME")) {
  	            	if(node.getFirstChild()!=null){
  	            		String tmpStr = node.getFirstChild().getNodeValue().trim();
  	            	}
  	            }
  	          }
  	        }
          }
          
          if(msgCode.equals("0")){
        		NodeList resultNodes = doc.getElementsByTagName("r");

        		if(resultNodes != null) {
      				for(int i = 0; i < resultNodes.getLength(); i++) {
      					Node row = resultNodes.item(i);
      									 					
      					CompanyItem item = new CompanyItem(this);
      					item.SetListIemLayoutID(R.layout.w_tranction_fund_company_listitem);
      					item.SetListHeader(false);
      					
      					
      					NodeList colNodes = row.getChildNodes();
      					for(int m = 0; m < colNodes.getLength(); m++) {
      						Node col = colNodes.item(m);
      						if(col instanceof Element){
      							Element ele = (Element) col;
      							
      		  				String nStr = ele.getAttribute("n");
      		  				if(nStr.equals("FOUND_CP_ID")){
      			            if(col.getFirstChild()!=null)
      			            	item.cpId = col.getFirstChild().getNodeValue().trim();
      		            }
      		  				if(nStr.equals("FOUND_CP_NAME")){
      			            if(col.getFirstChild()!=null)
      			            	item.cpName = col.getFirstChild().getNodeValue().trim();  
  	            		}
      	            		if(nStr.equals("COUNTRY")){
      			            if(col.getFirstChild()!=null)
      			            	item.cpExtra = col.getFirstChild().getNodeValue().trim();
      		            }
      						}
  	            	
      					}
      					
      					filteredItems.add(item);
      				}
      			}
          } else {
          	// Same split as the first reply, but the "F" dialog uses CompanyDialogCancelListener.
          	if(msgCode.startsWith("F")){
	              CompanyDialogCancelListener dialogMessageListener = new CompanyDialogCancelListener(this);
	              AlertDialog alertDialog = new AlertDialog.Builder(this.getParent()).setMessage(msg).setNegativeButton("確定", dialogMessageListener).show();
          	} else {
              this.showToast(msg);
            }
          	return;
          }      	
          
        } catch (Exception e) {
        	Logger.logDebug("Exception", e.getMessage());
        	this.showToast(getString(R.string.QuaryFailed));
            return;
        }
        
        // The list becomes visible only after both queries succeed; onCreate left it INVISIBLE.
        listView.setVisibility(View.VISIBLE);
        // The items are copied rather than assigned because the adapter holds the displayItems
        // reference. For example, with showAll true and 5 rows in allItems, displayItems ends with
        // those 5 rows, whatever filteredItems holds.
        if(showAll){
          displayItems.clear();
          for(int i=0;i<allItems.size();i++){
            displayItems.add(allItems.get(i));
          }          
          adapter.notifyDataSetChanged();
        } 
        else
        {
          displayItems.clear();
          for(int i=0;i<filteredItems.size();i++){
            displayItems.add(filteredItems.get(i));
          }          
          adapter.notifyDataSetChanged();
        }
        
        hideLoadingView();
    		} else
    		{
    			showToast("伺服器無回應！");
    		}
    } else if(tagStr.equals(RequestCodes.LOGOUT_TAG)) {
  		// Any non-empty reply counts as a successful logout. Credentials of the active mode are
  		// cleared, then navigation goes to Investment or DirectAccountInfo.
  		if(resultStr != null && !resultStr.equals("")){
  			if(! directMode)
  	  	{
  		    app.custId = null; app.password = null; app.sessionId = null;
  	  	}
  	  	else
  	  	{
  		    app.directCustId = null; app.directPassword = null; app.directSessionId = null;
  	  	}
  			
  	  	hideLoadingView();
  	  	if(! directMode)
  	  	{
  			  navigateWithBundle("Investment", Investment.class, null, true);
  	  	}
  	  	else
  	  	{
  	  		navigateWithBundle("K_Direct_Acc_Info", com.selrovan.android.account.DirectAccountInfo.class, null, true);
  	  	}
  		} else{
  			showToast("伺服器無回應！");
  		}
  	} else {
  		hideLoadingView();
  	}
  	
  }
  
  @Override
  public void showToast(String _msg){
  	Toast.makeText(this, _msg, Toast.LENGTH_LONG).show();
  	hideLoadingView();
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);        
      
      // retrieve direct mode
      Bundle data = getIntent().getExtras();
      // getExtras is dereferenced directly, so this screen must be started with extras.
      directMode = data.getBoolean("bFEDirectMode");
      
      setContentView(R.layout.w_tranction_fund_company);
      setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金查詢", R.drawable.btn_logout, "登出", true, true);
  		onMenuAction(2);
      
      listView = (ListView)findViewById(R.id.list);
      
      // Header and footer are inflated without a parent. The header holds the two country buttons,
      // which are looked up through headerView because they are not in the content layout.
      headerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_header, null);
      footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_footer, null);

      // The list starts with showAll true. The TW button is drawn with btn_round_blue_bg and the
      // FRX button with btn_round_lightblue_bg.
      showAll = true;
      
      countryTwButton = (Button) headerView.findViewById(R.id.btnCOUNTRY_TW);
      countryTwButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
      countryTwButton.setOnClickListener(new CompanyListAllClickListener(this));
      
      countryFrxButton = (Button) headerView.findViewById(R.id.btnCOUNTRY_FRX);
      countryFrxButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
      countryFrxButton.setOnClickListener(new CompanyListFilteredClickListener(this));
      
      // setup receives displayItems, headerView and footerView before the adapter is attached, and
      // headerCount is read between those two steps.
      adapter = new CompanyListAdapter3(this);
      adapter.setup(this, listView, displayItems, headerView, footerView, true);
      headerCount = listView.getHeaderViewsCount();
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new CompanyItemClickListener3(this));
      
    	String appVersion = app.getAppVersion();
      String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
      String service;
      if(! directMode)
      {
      	service = "IB.MF_COMPAY_Q";
      }
      else
      {
      	service = "DIRECT.MF_COMPAY_Q";
      }
      String udid = app.getUdid();
      String strCustId;
    	String strSesssionId;
    	if(! directMode)
    	{
    		strCustId = app.custId;
    		strSesssionId = app.sessionId;
    	}
    	else
    	{
    		strCustId = app.directCustId;
    		strSesssionId = app.directSessionId;
    	}
      String fundRiskType;
      if(! directMode)
      {
    	  fundRiskType = app.riskType;
      }
    	else
    	{
    		fundRiskType = app.directRiskType;
    	}
  		// The first query asks for COUNTRY 0, with USER_RISK from app.riskType or
  		// app.directRiskType and FOUND_ACTION B.
  		String requestXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>" +
  													"<h><d n=\"APPVERSION\">" + appVersion + "</d>" +
  													"<d n=\"TXSEQ\">" + txSeq + "</d>" +
  													"<d n=\"CUSTID\">" + strCustId + "</d>" +
  													"<d n=\"SERVICE\">" + service + "</d>" +
  													"<d n=\"SESSION_ID\">" + strSesssionId + "</d>" +
  													"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
  													"<d n=\"MAC\"/>" +
  													"<d n=\"UDID\">" + udid + "</d>" +
  													"<d n=\"MSG_CODE\"/>" +
  													"<d n=\"MSG\"/>" +
  													"<d n=\"RPS_DTIME\"/>" +
  														"</h>" +
  													"<b>" + 
  													  "<d n=\"COUNTRY\">0</d>" + 
  													  "<d n=\"USER_RISK\">" + fundRiskType + "</d>" +
  													  "<d n=\"FOUND_ACTION\">B</d>" +
  													  "</b></req></trx>";

  		showLoadingView();
  		// The "Tag" tag routes this reply to the first branch of onSoapResult, which then sends
  		// the COUNTRY 1 query.
  		startSoapRequest(requestXML, "Tag");
      
      // Hidden so the empty list is not shown while the two queries run.
      listView.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onResume() {
      super.onResume();
  }

}
