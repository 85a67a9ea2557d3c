/*
 * Shows the important-disclosure page of the fund conversion flow, with logout available from the
 * nav bar. onCreate copies the transaction values from the intent extras, builds a web view inside
 * the layout, hides the panel and sends a system-parameter query under the tag "Tag". onSoapResult
 * reads MSG_CODE, MSG and PARAVALUE from that reply, and on code "0" shows the panel and loads
 * PARAVALUE as the page URL. directMode decides which of the app's two credential sets sendLogout
 * sends and which one the logout reply clears, and it is passed on to the prospectus screen.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Important-disclosure page of the fund conversion flow.
 *
 * Queries the disclosure URL from the system parameters and shows it in a web view.
 */
public class W_Transaction_Fund_Convert_ImportantInfo extends BaseActivity {
	WebView webView;
	LinearLayout panelLayout;
	TextView cancelButton;
	TextView okButton;

	/**
	 * Each of these fields is filled from an intent extra in onCreate, and a missing extra
	 * replaces the empty default with null.
	 */
	String	foundAcctId = "", applyNo = "", outFoundId = "", inFoundId = "" ;
	String oldMfAmt =""; //原幣申購金額----
	String amount = "";
	String reminderAmt = ""; //單次轉換剩餘金額----
	String feeAcctId = "";
	String fee = "";
	String seqNum = "";
	String acctId = "";

	String extraFee = "";
	String frgFeeAcctId = "";
	String frgInAcctId = "";
	String outFoundCcyId = "";
	String inFoundCcyId = "";
	String cny = "";
	String outCcyId = "";
	String inCcyId = "";

	String shortTermAmt = "";
	String shortTermRate = "";
	String shortTermDay = "";


	String foundOutStr = "";
	String foundInStr = "";
	String isNextDayTrans = "";
	String oldFoundRiskTypeId = "";
	String foundRiskType = "";
	String oldMfName = "";

	/**
	 * Read from the "bFEDirectMode" extra; when true, the direct-account customer id, password and
	 * session fields of app are used instead of the regular ones.
	 */
	Boolean directMode = false;

	@Override
	protected void sendLogout(){
		String custId = "", sessionId = "";
		if(!directMode){
			custId = app.custId;
			sessionId = app.sessionId;
		}else{
			custId =app.directCustId;
			sessionId = app.directSessionId;
		}

		// logout request
		String strvalues = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
				+ "<h><d n=\"APPVERSION\">" + app.getAppVersion()
				+ "</d><d n=\"TXSEQ\">" + getTimestamp()
				+ "</d><d n=\"CUSTID\">" + custId
				+ "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + sessionId
				+ "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid()
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/></h>"
				+ "</req></trx>";
		// The loading view stays up until onSoapResult or clearSoapTask hides it.
		showLoadingView();
		this.startSoapRequest(strvalues, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int action) {
		Bundle bundle = null;

		// Action 3 logs out and action 1 goes to the prospectus step with the same directMode; any
		// other action does nothing.
		switch(action){

		case 3:
			sendLogout();
			break;
		case 1:
			bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", directMode);
			navigateWithBundle("W_Transaction_Fund_Convert_Prospectus", W_Transaction_Fund_Convert_Prospectus.class, bundle, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void clearSoapTask(String TAG) {

		// Only the logout tag gets a cancellation toast, but the loading view is hidden for every
		// tag.
		super.clearSoapTask(TAG);
		if (TAG.equals(RequestCodes.LOGOUT_TAG)){
			Toast.makeText(this,"XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (TAG.equals(""))
		{
		}

		hideLoadingView();
	}


	@Override
	public void onSoapResult(String result, String TAG){
		super.onSoapResult(result, TAG);

		// A null or empty reply, whatever its tag, ends in the no-response toast, which also hides
		// the loading view.
		if (result != null && !result.equals("")) {
			// "Tag" is the tag onCreate gives to the disclosure-URL query.
			if (TAG.equals("Tag")){ // system parameter query
				String paraValue;
				try {
					String msgCode = "";
					String msg = "";
					paraValue = "";
					//parse the XML Document
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					byte[] buf = result.getBytes();
					Document doc = db.parse(new ByteArrayInputStream(buf));
					doc.getDocumentElement().normalize();

					// Scans every d element by its n attribute and keeps the text of its first
					// child, so a repeated name keeps the last value and an empty element such as
					// <d n="MSG"/> leaves the empty default; for example <d n="MSG_CODE">0</d>
					// sets msgCode to "0".
					NodeList nl = doc.getElementsByTagName("d");
					for (int i = 0; i < nl.getLength(); i++) {
						Node dummy = nl.item(i);
						if (dummy instanceof Element) {
							String val = ((Element) dummy).getAttribute("n");
							if (val != null) {
								if (val.compareTo("MSG_CODE") == 0) {
									Node node = ((Element) dummy).getFirstChild();
									if (node != null)
										msgCode = node.getNodeValue();
								}
								if (val.compareTo("MSG") == 0) {
									Node node = ((Element) dummy).getFirstChild();
									if (node != null)
										msg = node.getNodeValue();
								}
								if(val.compareTo("PARAVALUE") == 0){
									Node node = ((Element) dummy).getFirstChild();
									if(node!= null)
										paraValue = node.getNodeValue();

								}
							}
						}
					}
					//----------check MSG_CODE----------
					if (!msgCode.equals("0")) {
						// Any code other than "0" stops here: codes starting with F get a modal
						// dialog whose button runs ImportantInfoExitListener, and the rest,
						// including an empty code when MSG_CODE is absent, get a toast of msg.
						if (msgCode.startsWith("F")){
							ImportantInfoExitListener midBpck = new ImportantInfoExitListener(this);
							new AlertDialog.Builder(getParent())
							.setMessage(msg)
							.setNegativeButton("確定", midBpck)
							.show();
							return;
						}
						else{
							showToast(msg);
							return;
						}
					}
				}
				catch (Exception e) {
					// A parse failure or any other exception logs its message and shows the
					// query-failed toast, so the panel stays hidden.
					Logger.logDebug("Exception", e.getMessage());
					showToast( getString(R.string.QuaryFailed) );
					return;
				}
				// Reached only with MSG_CODE "0"; the panel is made visible and PARAVALUE is
				// loaded as the disclosure URL.
				panelLayout.setVisibility(LinearLayout.VISIBLE);
				webView.loadUrl(paraValue);
				hideLoadingView();
			}
			else if (TAG.equals(RequestCodes.LOGOUT_TAG)){  //logout---
				if(result != null && !result.equals("")){
					// Clear the same credential set that sendLogout used, so the other login stays
					// intact.
					if(!directMode){
						app.custId = null;
						app.password = null;
						app.sessionId = null;
					}
					else{
						app.directCustId = null;
						app.directPassword = null;
						app.directSessionId = null;
					}
					hideLoadingView();
					// After clearing credentials, regular mode returns to the Investment screen
					// and direct mode to DirectAccountInfo.
					if(!directMode){
						navigateWithBundle("Investment", Investment.class, null, true);
					}
					else{
						navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
					}
				}
				else{
					showToast("伺服器無回應！");
				}
			}
		}
		else {
			showToast("伺服器無回應！");
		}

	}

	void initWebView(){
		// The null check makes this do nothing until onCreate has created the web view.
		if(webView != null){
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new ImportantInfoFocusTouchListener(this));
		}
	}

	/***
	 * create to easy to modify toast style!!
	 * @param message
	 */
	@Override
	public void showToast(String message) {
		// Also hides the loading view, so every path that ends in a toast clears the loading
		// state.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The intent must carry extras; without them bundle is null and the next line throws.
		Bundle bundle = this.getIntent().getExtras();
		// getBoolean returns false when the extra is absent, which selects the regular
		// credentials.
		directMode = bundle.getBoolean("bFEDirectMode");
		this.foundAcctId = (String) bundle.get("FOUND_ACCTID");
		this.applyNo = (String) bundle.get("APPLY_NO");
		this.outFoundId = (String) bundle.get("OUT_FOUND_ID");
		this.inFoundId = (String) bundle.get("IN_FOUND_ID");
		this.amount = (String) bundle.get("AMOUNT");
		this.feeAcctId = (String) bundle.get("NTD_FEE_ACCTID");
		this.frgFeeAcctId = (String) bundle.get("FRG_FEE_ACCTID");
		this.frgInAcctId = (String) bundle.get("FRG_IN_ACCTID");
		this.outCcyId = (String) bundle.get("OUT_CCYID");
		this.inCcyId = (String) bundle.get("IN_CCYID");
		this.foundOutStr = (String) bundle.get("FOUND_OUT_STR");
		this.foundInStr = (String) bundle.get("FOUND_IN_STR");
		this.oldMfAmt = (String) bundle.get("OLD_MF_AMT");
		this.reminderAmt = (String) bundle.get("REMINDER_AMT");

		this.fee = (String) bundle.get("FEE");
		this.seqNum = (String) bundle.get("SEQNUM");
		this.acctId = (String) bundle.get("ACCTID");
		this.extraFee = (String) bundle.get("EXTRA_FEE");
		this.outFoundCcyId = (String) bundle.get("OUT_FOUND_CCYID");
		this.inFoundCcyId = (String) bundle.get("IN_FOUND_CCYID");
		this.cny = (String) bundle.get("CNY");

		this.shortTermAmt = (String) bundle.get("SHORT_TERM_AMT");
		this.shortTermRate = (String) bundle.get("SHORT_TERM_RATE");
		this.shortTermDay = (String) bundle.get("SHORT_TERM_DAY");
		this.isNextDayTrans = (String) bundle.get("IS_NEXT_DAY_TRANS");
		this.oldFoundRiskTypeId = (String) bundle.get("OLD_FOUND_RISK_TYPE_ID");
		this.foundRiskType = (String) bundle.get("FOUND_RISK_TYPE");
		this.oldMfName = (String) bundle.get("OLD_MFNAME");

		setContentView(R.layout.w_tranction_fund_importantinfo);
		setupNavBar(R.drawable.backtomainpage, "基金投資", true,true,
					"重要揭露", R.drawable.btn_logout, "登出", true,true);
		onMenuAction(2);

		panelLayout = (LinearLayout) findViewById(R.id.panellayout);

		LinearLayout ll = (LinearLayout)findViewById(R.id.weblayout);
		// Created with the parent activity as context, as the dialog in onSoapResult is.
		webView = new WebView(getParent());
		ll.addView(webView);

		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Both clients are given this activity, so page events can reach its state.
		webView.setWebViewClient(new ImportantInfoWebViewClient(this));
		webView.setWebChromeClient(new ImportantInfoChromeClient(this));

		//footer back button---
		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		// The footer listeners are given this activity so they can act on the flow.
		cancelButton.setOnClickListener(new ImportantInfoBackListener(this));
		//footer next button---
		okButton = (TextView)findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new ImportantInfoConfirmListener(this));


		{
			String appVersion = app.getAppVersion();
			// TXSEQ is the current local time as 14 digits, from year to second.
			String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
			String udid = app.getUdid();
			String custId = "", sessionId = "";
			if(!directMode){
				custId = app.custId;
				sessionId = app.sessionId;
			}else{
				custId = app.directCustId;
				sessionId = app.directSessionId;
			}

			// Sent in the request body under system MB as the parameter whose value is the
			// disclosure URL.
			String paraname = "IMPOT_EXPOSE_URL";

			// system parameter query for the disclosure URL
			String strvalues = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
					+ "<h><d n=\"APPVERSION\">" + appVersion
					+ "</d><d n=\"TXSEQ\">" + txSeq
					+ "</d><d n=\"CUSTID\" />"
					+ "<d n=\"SERVICE\">MB.SYSPARA_QRY</d><d n=\"SESSION_ID\"/>"
					+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()
					+ "</d><d n=\"MAC\"/><d n=\"UDID\">" + udid
					+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/>"
					+ "<d n=\"RPS_DTIME\"/></h>"
					+ "<b><d n=\"SYSNAME\">MB</d><d n=\"PARAMNAME\">" + paraname + "</d></b>"
					+ "</req></trx>";

			// The footer stays inert and hidden until onSoapResult handles the URL query.
			cancelButton.setEnabled(false);
			okButton.setEnabled(false);
			panelLayout.setVisibility(LinearLayout.INVISIBLE);

			showLoadingView();
			// The reply is handled by the "Tag" branch of onSoapResult.
			this.startSoapRequest(strvalues, "Tag");
		}

	}

	@Override
	protected void onResume() {
		// Defers to the base class only, so the disclosure query runs once per onCreate and not on
		// each resume.
		super.onResume();
	}
}
