/*
 * Collects the activation code for the cardless withdrawal service and shows the precautions,
 * either as a page or as inline HTML, in the web view. sendActivation builds the XML request and
 * tags it. onSoapResult routes the reply by that tag to parseResponse, which opens the result page
 * on code 0 and otherwise shows the server message. Logout uses the same tag routing and clears
 * the session on any non-empty reply.
 */
package com.selrovan.android.nacwithdrawa;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class Nac_Withdrawa_Openning_Input extends WebPageActivity {
	private TextView btnOk = null;
	private TextView btnCancel = null;
	private EditText codeInput = null;
	/**
	 * Holds the last validation prompt shown to the user.
	 */
	private String message = "";
	/**
	 * Read from the launching intent in onCreate; loadPrecautions dereferences it, so this page
	 * must be started with EXTRA_TRANSACTION_DATA set.
	 */
	private TransactionData accInfo = null;
	
	View.OnClickListener clickListener = new OpeningInputClickListener(this);
	/**
	 * Attached to every confirm dialog raised by a failed activation reply or a parse error.
	 */
	private ConfirmCallback callback = new OpeningInputCancelCallback (this);
	
	final void goToAccInfo() {
		navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);
	}

	/**
	 * Hides the spinner first, so every outcome, including a parse failure, leaves it dismissed.
	 */
	private void parseResponse(String result) {
		hideLoadingView();
		try {
			String sMSG = "";
			String sMSG_CODE = "";
			String sRSP_DTIME = "";
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();//步驟1: 創建 DocumentBuilderFactory 對象
			DocumentBuilder db = dbf.newDocumentBuilder();//步驟2: 創建 DocumentBuilder 對象
			
			ByteArrayInputStream isr = new ByteArrayInputStream(result.getBytes());
			Document dom = db.parse(isr);
			Element docE = dom.getDocumentElement();
			docE.normalize();// 為了對這個 Document 進行標準化，取出一些相鄰節點
			// Fields arrive as d elements keyed by their n attribute. Only MSG, MSG_CODE and
			// RPS_DTIME are read, and a later duplicate overwrites an earlier one.
			NodeList nl = dom.getElementsByTagName("d");
			for (int i = 0; i < nl.getLength(); i++) {
				Node item = nl.item(i);
				String nValue = ((Element)item).getAttribute("n");
				if(nValue.compareTo("MSG")==0){
					// Only the first child is taken, so an empty element leaves the field at its
					// empty default.
					Node cl = ((Element)item).getFirstChild();
					if(cl != null){
						sMSG = cl.getNodeValue();
					}
				}else if(nValue.compareTo("MSG_CODE")==0){
					Node cl = ((Element)item).getFirstChild();
					if(cl != null)
					sMSG_CODE = cl.getNodeValue();
				}else if(nValue.compareTo("RPS_DTIME")==0){
					Node cl = ((Element)item).getFirstChild();
					if(cl != null){
						sRSP_DTIME = cl.getNodeValue();
						sRSP_DTIME = sRSP_DTIME.trim();
					}
				}
			}
			
			// Code 0 opens the result page and passes the trimmed response time under
			// DATE_TIME_KEY; non-clean mode keeps this input activity alive.
			if("0".equals(sMSG_CODE.trim())){
                Bundle bun = new Bundle ();
                bun.putString (RequestCodes.DATE_TIME_KEY, sRSP_DTIME);
                navigateWithBundle ("Nac_Withdrawa_Openning_Result", Nac_Withdrawa_Openning_Result.class, bun, false);
                
			}else if("E301".equals(sMSG_CODE.trim())){
				// E301 gets a plain message dialog; any other code, including a missing one, gets
				// a confirm dialog wired to the cancel callback.
				showDialogMessage(sMSG);
			}else{
				showConfirmDialog(sMSG, callback);
			}
			
		} catch (Exception e) {
			// Parse errors and anything else thrown above show the exception text in that same
			// confirm dialog.
			Logger.logDebug("Exception", e.getMessage());
			showConfirmDialog(e.getMessage(), callback);
		}
	}
	
	private void initViews() {
		btnOk = (TextView)findViewById(R.id.BTNOK);
		btnCancel = (TextView)findViewById(R.id.BTNCANCEL);
		codeInput = (EditText)findViewById(R.id.editcode);
		codeInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
		
		// setupWebView must run before the web view is touched here and in loadPrecautions.
		setupWebView();
		
		webView.setFocusable(false);
		btnOk.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);
	}
	
	private void loadPrecautions() {
		// A value that begins with http, in any letter case, is loaded as a URL; anything else,
		// including null, is unescaped and rendered as inline HTML in UTF-8.
		if(accInfo.sysParaItem.sPARAVALUE!=null && accInfo.sysParaItem.sPARAVALUE.toLowerCase().startsWith("http")){
			String URL = accInfo.sysParaItem.sPARAVALUE;
			String NET = URL.trim();
			webView.loadUrl(NET);
		}else{
			String CODE = accInfo.sysParaItem.sPARAVALUE;								//-- 提醒事項
			String strMemo = RequestCodes.unescapeHtml(CODE);
			Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE",""+accInfo.sysParaItem.sPARAVALUE);
			Logger.logDebug("decodePrecautionsXML strMemo",""+strMemo);
			webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);
			
		}
	}

	final void sendActivation() {//啟動無卡提款<-----IB.NAC_WITHDRAW_ACTIVE
		
		String APPVERSION = app.getAppVersion();							//-- 版本序號
		// TXSEQ is the local time as a 14-digit yyyyMMddHHmmss string, so two requests within the
		// same second share a sequence number.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance ();
		String TXSEQ = sdf.format (c.getTime ());					//-- 用戶端交易序號
		String CUSTID = app.custId;								//-- 身分證字號
		String SERVICE  = "IB.NAC_WITHDRAW_ACTIVE";							//-- 交易代號
		String qryxml = "";
		// The code is HTML-encoded so that characters such as < or & cannot break the request XML.
		String OTP_PWD = TextUtils.htmlEncode(this.codeInput.getText ().toString());
		
		qryxml = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			"<trx>"+
				"<req>"+
					"<h>"+
						"<d n=\"APPVERSION\">"+APPVERSION+"</d>"+
						"<d n=\"TXSEQ\">"+TXSEQ+"</d>"+
						"<d n=\"CUSTID\">"+CUSTID+"</d>"+
						"<d n=\"SERVICE\">"+SERVICE+"</d>"+
						"<d n=\"SESSION_ID\">"+app.sessionId+"</d>"+
						"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
						"<d n=\"MAC\"/>"+
						"<d n=\"UDID\">"+app.getUdid()+"</d>"+
						"<d n=\"MSG_CODE\"/>"+
						"<d n=\"MSG\"/>"+
						"<d n=\"RPS_DTIME\"/>"+
					"</h>"+
					"<b>"+
						"<d n=\"OTP_PWD\">"+OTP_PWD+"</d>"+
					"</b>"+
				"</req>"+
			"</trx>";
		showLoadingView ();
		// onSoapResult matches this tag to send the reply to parseResponse.
		final String ntag = "NAC_WITHDRAW_ACTIVE";
		startSoapRequest (qryxml, ntag);
	}
	
	/**
	 * Only checks that the field is non-empty; on failure it shows the prompt and returns false.
	 */
	final boolean validateInput() {
		boolean isValid = true;

		if (codeInput.getText().length() == 0) {
			isValid = false;
			message = "請輸入無卡提款驗證碼";
			showDialogMessage(message);
		}
		return isValid;
	}
	
	@Override
	protected void sendLogout() {
		String APPVERSION = app.getAppVersion();								//-- 版本序號
		String TXSEQ = getTimestamp();							//-- 用戶端交易序號
		String CUSTID = app.custId;								//-- 身分證字號
		String SERVICE = "LOGOUT";								//-- 交易代號
		String UDID = app.getUdid();										//-- 裝置識別碼
		String qryxml = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			"<trx>" +
			"<req>" +
			"<h>" +
			"<d n=\"APPVERSION\">"+APPVERSION+"</d>"+
			"<d n=\"TXSEQ\">"+TXSEQ+"</d>"+
			"<d n=\"CUSTID\">"+CUSTID+"</d>"+
			"<d n=\"SERVICE\">"+SERVICE+"</d>"+
			"<d n=\"SESSION_ID\">"+app.sessionId+"</d>"+
			"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
			"<d n=\"MAC\" />"+
			"<d n=\"UDID\">"+UDID+"</d>"+
			"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>" +
			"</h>" +
			"</req>" +
			"</trx>";
		showLoadingView();
		startSoapRequest(qryxml, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int optionId) {
		hideKeyboard();
		switch (optionId) {
		// Option 1 returns to the rule page in clean mode and option 3 logs out; any other option
		// only hides the keyboard.
		case 1:
			//------------------------返回上一頁
			navigateWithBundle ("Nac_Withdrawa_Openning_Rule", Nac_Withdrawa_Openning_Rule.class, null, true);
			break;
		case 3:
			//-------------------------登出
			sendLogout();
			break;
		}
	}
	
	@Override
	public void onSoapResult(String xml, String tag) {
		super.onSoapResult(xml, tag);
		if (tag.equals (RequestCodes.LOGOUT_TAG)) {
			// A null or empty reply keeps the session and only reports that the server did not
			// respond; any other reply counts as a completed logout.
			if (xml == null || xml.equals("")) {
				hideLoadingView ();
				showToast ("伺服器無回應！ ");
			} else {
	        	// These fields are app-wide, so clearing them ends the session for every page that
	        	// reads them.
	        	app.custId = null;				
	        	app.password = null;
	        	app.sessionId = null;
	        	hideLoadingView ();
    			navigateWithBundle ("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);    //--------已完成登出
			}
        } else if (tag.equals ("NAC_WITHDRAW_ACTIVE")) {
			parseResponse(xml);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nac_withdrawa_openning_input);
		
		setupNavBar(R.drawable.backtomainpage, "返回", true, true, "開通無卡提款服務", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		// Must be read before loadPrecautions, which uses it.
		accInfo  = (TransactionData)getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		initViews();
		loadPrecautions();
	}
}
