/*
 * Shows two lists of fund companies that are fetched from the server in two chained XML requests,
 * and handles logout. onCreate sends the first query with COUNTRY 0 under the tag "Tag".
 * onSoapResult parses that reply into twItems and only then sends the second query with COUNTRY 1
 * under "Tag1", whose reply fills frxItems. When both have arrived, the list chosen by isTwTab is
 * copied into displayItems and the hidden ListView is shown. directMode, read from the launching
 * intent, decides which credentials, risk level and service prefix every request uses, and any
 * failure stops the chain.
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
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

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

import vc.android.log.Logger;

public class W_Transaction_Fund_Company extends BaseActivity {

	CompanyListAdapter adapter;
	ListView listView;
	View headerView;
	View footerView;
	
	/**
	 * Backing list handed to adapter.setup; it is cleared and refilled in place rather than
	 * replaced, followed by notifyDataSetChanged.
	 */
	ArrayList displayItems = new ArrayList();
	
	/**
	 * Rows parsed from the reply to the COUNTRY 0 query ("Tag"); cleared at the start of each
	 * parse of that reply.
	 */
	ArrayList twItems = new ArrayList();
	/**
	 * Rows parsed from the reply to the COUNTRY 1 query ("Tag1"); cleared at the start of each
	 * parse of that reply.
	 */
	ArrayList frxItems = new ArrayList();
	
	
	Button countryTwButton;
	Button countryFrxButton;
	/**
	 * Selects which of twItems or frxItems is copied into displayItems when the "Tag1" reply is
	 * handled; onCreate starts it as true.
	 */
	Boolean isTwTab;
	
	/**
	 * Header count of the ListView, read after adapter.setup, so it counts whatever headers are
	 * attached by then.
	 */
	int headerCount = 0;
	
	/**
	 * When false, the app.custId/sessionId/userRisk set and the "IB." service prefix are used;
	 * when true, the app.direct* set and "DIRECT.".
	 */
	Boolean directMode = false;
	
	/**
	 * Builds a LOGOUT request with the session of the active mode; the reply comes back through
	 * onSoapResult under RequestCodes.LOGOUT_TAG, which clears that session.
	 */
	@Override
	protected void sendLogout() {
		String CustId = "";
		String sessionId = "";
		
		if (directMode == false) {
			CustId = app.custId;
			sessionId = app.sessionId;
		} else {
			CustId = app.directCustId;
			sessionId = app.directSessionId;
		}
		
		String strSendXml = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<trx>"
			+ "<req>"
			+ "<h>"
			+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
			+ "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>"
			+ "<d n=\"CUSTID\">" + CustId + "</d>"
			+ "<d n=\"SERVICE\">LOGOUT</d>"				// 代碼
			+ "<d n=\"SESSION_ID\">" + sessionId +"</d>"
			+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
			+ "<d n=\"MAC\" />"
			+ "<d n=\"UDID\">" + app.getUdid()+ "</d>"
			+ "<d n=\"MSG_CODE\"/>"
			+ "<d n=\"MSG\"/>"
			+ "<d n=\"RPS_DTIME\"/>"
			+ "</h>"
			+ "</req>"
			+ "</trx>";

		// The loading view stays up until the logout reply is handled, either by hideLoadingView
		// or by showToast.
		showLoadingView();
		startSoapRequest(strSendXml,RequestCodes.LOGOUT_TAG);
	
	}
	
	/**
	 * Option 1 opens the fund buy screen, passing directMode under the same "bFEDirectMode" key
	 * that onCreate reads, so the mode carries over. Option 3 logs out, and any other id is
	 * ignored.
	 */
	@Override
	public void onOptionSelected(int id) {
		Bundle bundle;
		switch (id) {
		case 1:
			bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", directMode);
			navigateWithBundle("W_Transaction_Fund_Buy", 
					W_Transaction_Fund_Buy.class, bundle, true);
			break;
		case 3:
			this.sendLogout();
			break;
		}
	}
	
	/**
	 * Called when a request is abandoned; it always hides the loading view, and for the first
	 * query ("Tag") it also shows a toast.
	 */
	@Override
	public void clearSoapTask(String method) {
		super.clearSoapTask(method);

		if (method.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled",
					Toast.LENGTH_LONG).show();
		} else if (method.equals("")) {

		}

		this.hideLoadingView();
	}

	/**
	 * Dispatches on the tag the request was sent with. The "Tag" reply is parsed into twItems and
	 * triggers the "Tag1" request, the "Tag1" reply is parsed into frxItems and shown, and the
	 * logout reply clears credentials and navigates away.
	 */
	@Override
	public void onSoapResult(String result, String method) {
		super.onSoapResult(result, method);
		if (method.equals("Tag"))
		{
			// A null or empty reply ends the chain here; showToast also hides the loading view, so
			// the ListView stays invisible.
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			try
			{
				Boolean hasError = false;
				String strMsg_Code = "";
				String strMsg = "";
				
				twItems.clear();
				
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				byte[] mydata = result.getBytes();
				InputStream is = new ByteArrayInputStream(mydata);
				Document xmlDocument = builder.parse(is);
				xmlDocument.getDocumentElement().normalize();				
				
				// getElementsByTagName searches the whole document, including d elements nested
				// inside r rows, so if a name appears more than once, the last one in document
				// order wins.
				NodeList nodesd = xmlDocument.getElementsByTagName("d");//取出每個d節點
				for (int i = 0; i < nodesd.getLength(); i++)
				{
					Node nodedb = nodesd.item(i);
					if (nodedb instanceof Element){
						String name = ((Element)nodedb).getAttribute("n");
						
						if (name != null)
						{
							if (name.equals("MSG_CODE"))
							{
								Node msg_code = ((Element)nodedb).getFirstChild();
								if (msg_code != null)
								{
									strMsg_Code = msg_code.getNodeValue().trim();
								}
							}
							
							if (name.equals("MSG"))
							{
								Node msg = ((Element)nodedb).getFirstChild();
								if (msg != null)
								{
									strMsg = msg.getNodeValue().trim();
								}				
							}
							
							if (name.equals("RPS_DTIME"))
							{
								Node dtime = ((Element)nodedb).getFirstChild();
								if (dtime != null)
								{
									dtime.getNodeValue().trim();
								}				
							}
						}
					}
				}
				
				// Only MSG_CODE "0" goes on to read rows. A code starting with "F" shows a dialog
				// and anything else, including a missing code (left as ""), shows a toast; both
				// return, so the second query is never sent.
				if (strMsg_Code.equals("0")){
					hasError = true;
				} else if (strMsg_Code.startsWith("F")){
					
					CompanyFinishDialogListener listener = new CompanyFinishDialogListener(this);
					
					// Built on getParent(), so the dialog uses the parent activity as its context;
					// its button's handling lives in CompanyFinishDialogListener.
					AlertDialog dlg = new AlertDialog.Builder(this.getParent())
					.setMessage(strMsg)
					.setNegativeButton("確定", listener)
					.show();
					
					return;
				} else {
					showToast(strMsg);
					return;
				}
				
				if (hasError) {
					NodeList nodesr = xmlDocument.getElementsByTagName("r");
					if (nodesr != null) {
						for (int i = 0; i < nodesr.getLength(); i++) {
							
							Node node = nodesr.item(i);
							
							CompanyListItem item = new CompanyListItem(this);
							item.SetListIemLayoutID(R.layout.w_tranction_fund_company_listitem);
							item.SetListHeader(false);
							
							// Only the direct element children of each r are read. A d with no
							// text keeps the item's field default, and an r with no matching d
							// still adds an item.
							NodeList nodesrd = node.getChildNodes();
							for (int j = 0; j < nodesrd.getLength(); j++) {
								Node rd = nodesrd.item(j);
								if (rd instanceof Element) {
									String name = ((Element) rd).getAttribute("n");
									if (name.equals("FOUND_CP_ID")) {
										Node s = ((Element) rd).getFirstChild();
										if (s != null) {
											item.fundCpId = s.getNodeValue().trim();
										}
									}

									if (name.equals("FOUND_CP_NAME")) {
										Node s = ((Element) rd).getFirstChild();
										if (s != null) {
											item.fundCpName = s.getNodeValue().trim();
										}
									}

									if (name.equals("COUNTRY")) {
										Node s = ((Element) rd).getFirstChild();
										if (s != null) {
											item.extra = s.getNodeValue().trim();
										}
									}

								}
							}
							
							// Items are added in the order the r elements appear in the reply,
							// which is the order the list shows them.
							twItems.add(item);							
						}
					}
				}
			}
			catch (Exception ex)
			{
				// Any parse or DOM exception lands here. It logs the message, toasts QuaryFailed
				// and returns before the second request is built, so frxItems is not refreshed.
				Logger.logDebug("Exception", ex.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			// Reached only after a successful "0" reply. The second query is built like the one in
			// onCreate, with a fresh TXSEQ of fourteen digits (year through second) and COUNTRY 1
			// instead of 0.
			String appversion = app.getAppVersion(); //APP版本
			String txseq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()); //電文交易序號
			String service = "";
			if (directMode != false) {
				service = "DIRECT.MF_COMPAY_Q";
			} else {
				service = "IB.MF_COMPAY_Q";
			}
			
			String udid = app.getUdid();
			String custid = "";
			String sessionid = "";
			
			if (directMode == false) {
				custid = app.custId;
				sessionid = app.sessionId;
			} else {
				custid = app.directCustId;
				sessionid = app.directSessionId;
			}
			
			String custRisk = "";
			
			if (directMode != false) {
				custRisk = app.directUserRisk;
			} else {
				custRisk = app.userRisk;
			}
			
			String strSendXml = 
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>"
				+ "<req>"
				+ "<h>"
				+ "<d n=\"APPVERSION\">" + appversion + "</d>"
				+ "<d n=\"TXSEQ\">" + txseq + "</d>"
				+ "<d n=\"CUSTID\">" + custid + "</d>"
				+ "<d n=\"SERVICE\">"+ service + "</d>"				// 代碼
				+ "<d n=\"SESSION_ID\">" + sessionid +"</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
				+ "<d n=\"MAC\"/>"
				+ "<d n=\"UDID\">" + udid+ "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>"
				+ "<b>"
				+ "<d n=\"COUNTRY\">1</d>"
				+ "<d n=\"USER_RISK\">" + custRisk +"</d>" // 客戶風險等級
				+ "<d n=\"FOUND_ACTION\">A</d>" // 動作別
				+ "</b>"
				+ "</req>"
				+ "</trx>";
			
			// The reply is routed back into this method under "Tag1"; the loading view shown in
			// onCreate is still up.
			this.startSoapRequest(strSendXml, "Tag1");
		}
		
		// The "Tag1" reply is parsed the same way as "Tag", but its rows go to frxItems and an "F"
		// code uses CompanyCancelDialogListener.
		if (method.equals("Tag1"))
		{
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			try
			{
				Boolean hasError = false;
				String strMsg_Code = "";
				String strMsg = "";
				
				frxItems.clear();
				
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				byte[] mydata = result.getBytes();
				InputStream is = new ByteArrayInputStream(mydata);
				Document xmlDocument = builder.parse(is);
				xmlDocument.getDocumentElement().normalize();				
				
				NodeList nodesd = xmlDocument.getElementsByTagName("d");//取出每個d節點
				for (int i = 0; i < nodesd.getLength(); i++)
				{
					Node nodedb = nodesd.item(i);
					if (nodedb instanceof Element){
						String name = ((Element)nodedb).getAttribute("n");
						
						if (name != null)
						{
							if (name.equals("MSG_CODE"))
							{
								Node msg_code = ((Element)nodedb).getFirstChild();
								if (msg_code != null)
								{
									strMsg_Code = msg_code.getNodeValue().trim();
								}
							}
							
							if (name.equals("MSG"))
							{
								Node msg = ((Element)nodedb).getFirstChild();
								if (msg != null)
								{
									strMsg = msg.getNodeValue().trim();
								}				
							}
							
							if (name.equals("RPS_DTIME"))
							{
								Node dtime = ((Element)nodedb).getFirstChild();
								if (dtime != null)
								{
									dtime.getNodeValue().trim();
								}				
							}
						}
					}
				}
				
				// As with the first reply, only "0" reaches the row parsing and the final display;
				// every other code returns before the list is shown.
				if (strMsg_Code.equals("0")){
					hasError = true;
				} else if (strMsg_Code.startsWith("F")){
					
					CompanyCancelDialogListener listener = new CompanyCancelDialogListener(this);
					
					AlertDialog dlg = new AlertDialog.Builder(this.getParent())
					.setMessage(strMsg)
					.setNegativeButton("確定", listener)
					.show();
					
					return;
				} else {
					showToast(strMsg);
					return;
				}
				
				if (hasError) {
					NodeList nodesr = xmlDocument.getElementsByTagName("r");
					if (nodesr != null) {
						for (int i = 0; i < nodesr.getLength(); i++) {
							
							Node node = nodesr.item(i);
							
							CompanyListItem item = new CompanyListItem(this);
							item.SetListIemLayoutID(R.layout.w_tranction_fund_company_listitem);
							item.SetListHeader(false);
							
							NodeList nodesrd = node.getChildNodes();
							for (int j = 0; j < nodesrd.getLength(); j++) {
								Node rd = nodesrd.item(j);
								if (rd instanceof Element) {
									String name = ((Element) rd).getAttribute("n");
									if (name.equals("FOUND_CP_ID")) {
										Node s = ((Element) rd).getFirstChild();
										if (s != null) {
											item.fundCpId = s.getNodeValue().trim();
										}
									}

									if (name.equals("FOUND_CP_NAME")) {
										Node s = ((Element) rd).getFirstChild();
										if (s != null) {
											item.fundCpName = s.getNodeValue().trim();
										}
									}

									if (name.equals("COUNTRY")) {
										Node s = ((Element) rd).getFirstChild();
										if (s != null) {
											item.extra = s.getNodeValue().trim();
										}
									}

								}
							}
							
							frxItems.add(item);							
						}
					}
				}
			}
			catch (Exception ex)
			{
				Logger.logDebug("Exception", ex.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			//Start display
			listView.setVisibility(View.VISIBLE);
			
			// Copies element by element into the adapter's list, so that list always holds the
			// contents of just one of the two sources.
			if (isTwTab) {
				displayItems.clear();
				for (int i = 0; i < twItems.size(); i++) {
					displayItems.add(twItems.get(i));
				}
				adapter.notifyDataSetChanged();
			} else {
				displayItems.clear();
				for (int i = 0; i < frxItems.size(); i++) {
					displayItems.add(frxItems.get(i));
				}
				adapter.notifyDataSetChanged();
			}

			// Ends the loading state that onCreate began, covering both chained requests.
			this.hideLoadingView();
			
			
		} else if (method.equals(RequestCodes.LOGOUT_TAG)) {
			
			// An empty logout reply leaves the credentials in app untouched and only toasts, which
			// also hides the loading view.
			if ((result != null) && (!result.equals(""))) {
				// Only the credential set of the current mode is nulled; the other mode's session
				// in app is kept.
				if (directMode == false) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}
				
				this.hideLoadingView();
				// The screen it returns to depends on the mode: Investment for the normal login,
				// DirectAccountInfo for direct mode.
				if (directMode == false) {
					navigateWithBundle("Investment", Investment.class, null, true);
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			} else {
				this.showToast("伺服器無回應！");
			}
		}

	}
	
	/**
	 * Every toast also hides the loading view, so each error path that toasts ends the loading
	 * state without a separate call.
	 */
	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		this.hideLoadingView();
	}

	/**
	 * Sets up the header tabs and adapter, then starts the first of the two chained queries with
	 * the list hidden until both replies are handled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// The launching intent must carry an extras bundle; if bFEDirectMode is absent, getBoolean
    	// returns false, which means normal mode.
    	directMode = this.getIntent().getExtras().getBoolean("bFEDirectMode");
		
    	this.setContentView(R.layout.w_tranction_fund_company);
    	setupNavBar(R.drawable.backtomainpage, "返回", true, true,
				"基金查詢", R.drawable.btn_logout, "登出", true, true);

		this.onMenuAction(2);
		
		listView = (ListView) this.findViewById(R.id.list);
		headerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_footer, null);
		
		// The first tab starts selected, which matches the blue background given to
		// countryTwButton and the light blue one given to countryFrxButton below.
		isTwTab = true;
		
		this.countryTwButton = (Button)headerView.findViewById(R.id.btnCOUNTRY_TW);
		countryTwButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		countryTwButton.setOnClickListener(new CompanyTabAllClickListener(this));
		
		countryFrxButton = (Button)headerView.findViewById(R.id.btnCOUNTRY_FRX);
		countryFrxButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		countryFrxButton.setOnClickListener(new CompanyTabOtherClickListener(this));
		
		// The adapter receives displayItems itself, so later clear-and-refill calls on that list
		// are what it displays.
		adapter=new CompanyListAdapter(this);
		adapter.setup(this, listView, displayItems, headerView, footerView, true);

		// Read before setAdapter but after adapter.setup.
		headerCount = listView.getHeaderViewsCount();
		
		listView.setAdapter(adapter);
		// Item taps are handled by CompanyFundItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new CompanyFundItemClickListener(this));
		
		// Builds the first query from the active mode's credentials and risk level, with a TXSEQ
		// of fourteen digits (year through second).
		String appversion = app.getAppVersion(); //APP版本
		String txseq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()); //電文交易序號
		String service = "";
		if (directMode != false) {
			service = "DIRECT.MF_COMPAY_Q";
		} else {
			service = "IB.MF_COMPAY_Q";
		}
		
		String udid = app.getUdid();
		String custid = "";
		String sessionid = "";
		
		if (directMode == false) {
			custid = app.custId;
			sessionid = app.sessionId;
		} else {
			custid = app.directCustId;
			sessionid = app.directSessionId;
		}
		
		String custRisk = "";
		
		if (directMode != false) {
			custRisk = app.directUserRisk;
		} else {
			custRisk = app.userRisk;
		}
		
		String strSendXml = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<trx>"
			+ "<req>"
			+ "<h>"
			+ "<d n=\"APPVERSION\">" + appversion + "</d>"
			+ "<d n=\"TXSEQ\">" + txseq + "</d>"
			+ "<d n=\"CUSTID\">" + custid + "</d>"
			+ "<d n=\"SERVICE\">"+ service + "</d>"				// 代碼
			+ "<d n=\"SESSION_ID\">" + sessionid +"</d>"
			+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
			+ "<d n=\"MAC\"/>"
			+ "<d n=\"UDID\">" + udid+ "</d>"
			+ "<d n=\"MSG_CODE\"/>"
			+ "<d n=\"MSG\"/>"
			+ "<d n=\"RPS_DTIME\"/>"
			+ "</h>"
			+ "<b>"
			+ "<d n=\"COUNTRY\">0</d>"
			+ "<d n=\"USER_RISK\">" + custRisk +"</d>" // 客戶風險等級
			+ "<d n=\"FOUND_ACTION\">A</d>" // 動作別
			+ "</b>"
			+ "</req>"
			+ "</trx>";
		
		// The loading view shown here is hidden only by showToast, clearSoapTask or the end of
		// "Tag1" handling.
		showLoadingView();
		startSoapRequest(strSendXml, "Tag");
		
		// Hidden until the "Tag1" reply has filled displayItems, so an empty list is never shown
		// while loading.
		listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only delegates to the superclass; no data is reloaded when the screen comes back into view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	
	
}
