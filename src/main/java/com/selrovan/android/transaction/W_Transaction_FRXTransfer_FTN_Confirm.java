/*
 * Shows a confirmation screen for a foreign-currency transfer and carries it through two server
 * replies. onCreate reads the transfer arguments from the launching intent, builds an XML
 * rate-quote request whose service name and credentials depend on bFEDirectMode, and sends it with
 * the tag "Tag". onSoapResult reads every "d" element of a reply by its "n" attribute. A
 * successful "Tag" reply fills the screen and starts a one-second countdown that disables BTNOK
 * when COUNTDOWN_SEC runs out, while a "Tag1" reply is packed into a Bundle for the result screen.
 * The handler and mUpdateTimeTask are shared by onSoapResult, countdown and onDestroy.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Transaction_FRXTransfer_FTN_Confirm extends BaseActivity {
	/**
	 * Chooses between the "IB." and "DIRECT." service names and between the two customer id and
	 * session id pairs held by app; it is also put into each Bundle passed to the next screen.
	 */
	Boolean bFEDirectMode = false;
	EditText edtIBPWD;
	/**
	 * BTNCANCEL and BTNOK are TextViews used as buttons; BTNOK is disabled once the countdown
	 * expires.
	 */
	TextView txtOUT_ACCT, txtIN_ACCT, txtOUT_AMT, txtIN_AMT, txtRATE, txtLEGL_CODE, txtMEMO, txtCOUNTDOWN_SEC_NOTE,
			BTNCANCEL, BTNOK;
	/**
	 * Holds the live countdown; countdown hides it at expiry and writes the expiry note into
	 * txtCOUNTDOWN_SEC_NOTE instead.
	 */
	LinearLayout llCOUNTDOWN_SEC;
	TextView txtCOUNTDOWN_SEC;

	// 上一頁傳入資訊
	String argOUT_ACCT = "", argIN_ACCT = "", argCCYCD = "", argTRF_CCYCD = "", argTRF_AMT = "", argLEGL_CODE = "",
			argLEGL_DESC = "", argMEMO = "";

	// 電文回傳
	// Tag
	String QUOTE_TRNS_TYPE = "", QUOTE_OUT_ACCT = "", QUOTE_IN_ACCT = "", QUOTE_OUT_CCYCD = "", QUOTE_OUT_CCYNAME = "",
			QUOTE_IN_CCYCD = "", QUOTE_IN_CCYNAME = "", QUOTE_TRF_CCYCD = "", QUOTE_TRF_CCYNAME = "", QUOTE_OUT_AMT = "",
			QUOTE_IN_AMT = "", QUOTE_RATE = "", QUOTE_COST_RATE = "", QUOTE_O_RATE = "", COUNTDOWN_SEC = "",
			MDS_INFO = "", TRANS_MAC = "";

	// Tag1
	String TRNS_TYPE, OUT_ACCT, IN_ACCT, OUT_CCYCD, OUT_CCYNAME, IN_CCYCD, IN_CCYNAME,
			TRF_CCYCD, TRF_CCYNAME, OUT_AMT, IN_AMT, RATE, NEGO_NO, AVBAL,
			LEGL_CODE, LEGL_DESC;

	// Timer
	String RPS_DTIME;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * posted ticks run on that thread and may touch views.
	 */
	Handler handler = new Handler();
	Runnable mUpdateTimeTask = new ConfirmRunnable(this);
	/**
	 * Ticks already shown; countdown subtracts it from COUNTDOWN_SEC to get the seconds left.
	 */
	int iCount = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending ticks keeps countdown from updating views after the activity is
		// destroyed.
		handler.removeCallbacks(mUpdateTimeTask); // stop timer
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Init
		super.onCreate(savedInstanceState);

		// 上一頁帶過來的資料
		Bundle extras = getIntent().getExtras();
		// getBoolean gives false when the key is absent, so the internet-banking path is the
		// default.
		bFEDirectMode = extras.getBoolean("bFEDirectMode");
		argOUT_ACCT = (String) extras.get("OUT_ACCT");
		argIN_ACCT = (String) extras.get("IN_ACCT");
		argCCYCD = (String) extras.get("CCYCD");
		argTRF_CCYCD = (String) extras.get("TRF_CCYCD");
		argTRF_AMT = (String) extras.get("TRF_AMT");
		argLEGL_CODE = (String) extras.get("LEGL_CODE");
		argLEGL_DESC = (String) extras.get("LEGL_DESC");
		argMEMO = (String) extras.get("MEMO");

		// Layout
		setContentView(R.layout.w_tranction_frxtransfer_ftn_confirm);
		setupNavBar(R.drawable.logos, "", false, false, "外幣轉臺幣確認", 0, "", false, false);
		onMenuAction(2);

		txtOUT_ACCT = (TextView) findViewById(R.id.txtOUT_ACCT);
		txtIN_ACCT = (TextView) findViewById(R.id.txtIN_ACCT);
		txtOUT_AMT = (TextView) findViewById(R.id.txtOUT_AMT);
		txtIN_AMT = (TextView) findViewById(R.id.txtIN_AMT);
		txtRATE = (TextView) findViewById(R.id.txtRATE);
		txtLEGL_CODE = (TextView) findViewById(R.id.txtLEGL_CODE);
		txtMEMO = (TextView) findViewById(R.id.txtMEMO);

		llCOUNTDOWN_SEC = (LinearLayout) findViewById(R.id.llCOUNTDOWN_SEC);
		txtCOUNTDOWN_SEC = (TextView) findViewById(R.id.txtCOUNTDOWN_SEC);
		txtCOUNTDOWN_SEC_NOTE = (TextView) findViewById(R.id.txtCOUNTDOWN_SEC_NOTE);

		edtIBPWD = (EditText) findViewById(R.id.edtIBPWD);

		BTNCANCEL = (TextView) findViewById(R.id.BTNCANCEL);
		BTNCANCEL.setOnClickListener(new ModeSwitchClickListener2(this));
		BTNOK = (TextView) findViewById(R.id.BTNOK);
		BTNOK.setOnClickListener(new SubmitClickListener2(this));

		// 取得匯率詢價+交易驗証
		// 外幣轉臺幣驗證
		String sAPPVERSION = app.getAppVersion();
		// Builds TXSEQ as a 14-digit local timestamp with one-second resolution, using the default
		// time zone.
		String TXSEQ_CURRENT_TIME = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String TAG = "";
		if (!bFEDirectMode)
			TAG = "IB.FRGN_RATE_GET";
		else
			TAG = "DIRECT.FRGN_RATE_GET";
		String sUDID = app.getUdid(); // 裝置唯一識別碼
		String sCUSTID = "", sSESSION_ID = "";
		if (!bFEDirectMode) {
			sCUSTID = app.custId;
			sSESSION_ID = app.sessionId;
		}
		else {
			sCUSTID = app.directCustId;
			sSESSION_ID = app.directSessionId;
		}
		// Header values are placed as they are, while each body argument goes through escapeXml;
		// MAC, MSG_CODE, MSG and RPS_DTIME are sent as empty elements, and TRNS_TYPE is fixed at
		// 2.
		String importXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + sAPPVERSION + "</d><d n=\"TXSEQ\">"
				+ TXSEQ_CURRENT_TIME + "</d><d n=\"CUSTID\">" + sCUSTID + "</d><d n=\"SERVICE\">" + TAG
				+ "</d><d n=\"SESSION_ID\">" + sSESSION_ID + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d><d n=\"MAC\"/><d n=\"UDID\">" + sUDID
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"TRNS_TYPE\">2</d><d n=\"OUT_ACCT\">"
				+ escapeXml(argOUT_ACCT) + "</d><d n=\"IN_ACCT\">" + escapeXml(argIN_ACCT) + "</d><d n=\"CCYCD\">" + escapeXml(argCCYCD)
				+ "</d><d n=\"TRF_CCYCD\">" + escapeXml(argTRF_CCYCD) + "</d><d n=\"TRF_AMT\">" + escapeXml(argTRF_AMT) + "</d></b></req></trx>";

		// The reply comes back through onSoapResult with tag "Tag".
		startSoapRequest(importXml, "Tag");
		// The loading view stays up until a reply arrives; showToast, clearSoapTask and the
		// success paths of onSoapResult hide it.
		showLoadingView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 將傳入值中的 XML 特殊字元轉義
	private static String escapeXml(String value) {
		// Example: "A&B<1>" becomes "A&amp;B&lt;1&gt;".
		if (value == null)
			return null;
		// The ampersand is replaced first; doing it later would turn the entities made by the
		// other replacements into double escapes such as &amp;lt;. A null value passes through
		// unchanged.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public void clearSoapTask(String tag) {
		// After the base cleanup, a logout tag adds a long toast, and the loading view is hidden
		// whatever the tag is.
		super.clearSoapTask(tag);

		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast toast = Toast.makeText(
					W_Transaction_FRXTransfer_FTN_Confirm.this, "XML Canceled",
					Toast.LENGTH_LONG);
			toast.show();
		} else if (tag.equals("")) {
			{
			}
		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String sResult, String tag) {
		super.onSoapResult(sResult, tag);
		// These locals are filled separately for each reply; the local RPS_DTIME hides the field
		// of the same name until the quote branch copies it over.
		String MSG_CODE = "", MSG = "", RPS_DTIME = "", TXSEQ = "";

		// Quote reply: fills the QUOTE_ fields, COUNTDOWN_SEC, MDS_INFO and TRANS_MAC, then shows
		// the quote.
		if (tag.equals("Tag")) {
			// An empty or null reply ends with a toast, and showToast also hides the loading view.
			if (sResult == null || sResult.equals("")) {
				showToast("伺服器無回應！");
				return;
			}

			try {
				Document doc = null;
				DocumentBuilderFactory objDocumentBuilderFactory = null;
				DocumentBuilder objDocumentBuilder = null;
				objDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
				// reject DOCTYPE declarations where the parser supports it
				try {
					// If the factory does not recognise the feature, the exception is swallowed
					// and parsing continues without it.
					objDocumentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException pce) {
				}
				objDocumentBuilder = objDocumentBuilderFactory.newDocumentBuilder();
				byte[] bytes = sResult.getBytes();
				ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
				doc = objDocumentBuilder.parse(bis);
				doc.getDocumentElement().normalize();
				// Header and body "d" elements come back together in document order, so one loop
				// reads both; if a name appears twice, the later value wins.
				NodeList rowList = doc.getElementsByTagName("d");
				for (int i = 0; i < rowList.getLength(); i++) {
					Node rowNode = rowList.item(i);
					if (rowNode instanceof org.w3c.dom.Element == false)
						continue;

					org.w3c.dom.Element e = (org.w3c.dom.Element) rowNode;
					// Elements with no "n" attribute match none of the names below and add
					// nothing.
					String sName = e.getAttribute("n");
					if (sName == null)
						continue;

					if (sName.equals("MSG_CODE")) {
						// Only the first child node is read; an empty element such as <d n="MAC"/>
						// has no child, so the target keeps its earlier value.
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							MSG_CODE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("MSG")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							MSG = txtNode.getNodeValue().trim();
					}
					if (sName.equals("RPS_DTIME")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							RPS_DTIME = txtNode.getNodeValue().trim();
					}
					// Tag
					if (sName.equals("TRNS_TYPE")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_TRNS_TYPE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("OUT_ACCT")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_OUT_ACCT = txtNode.getNodeValue().trim();
					}
					if (sName.equals("IN_ACCT")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_IN_ACCT = txtNode.getNodeValue().trim();
					}
					if (sName.equals("OUT_CCYCD")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_OUT_CCYCD = txtNode.getNodeValue().trim();
					}
					if (sName.equals("OUT_CCYNAME")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_OUT_CCYNAME = txtNode.getNodeValue().trim();
					}
					if (sName.equals("IN_CCYCD")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_IN_CCYCD = txtNode.getNodeValue().trim();
					}
					if (sName.equals("IN_CCYNAME")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_IN_CCYNAME = txtNode.getNodeValue().trim();
					}
					if (sName.equals("TRF_CCYCD")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_TRF_CCYCD = txtNode.getNodeValue().trim();
					}
					if (sName.equals("TRF_CCYNAME")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_TRF_CCYNAME = txtNode.getNodeValue().trim();
					}
					if (sName.equals("OUT_AMT")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_OUT_AMT = txtNode.getNodeValue().trim();
					}
					if (sName.equals("IN_AMT")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_IN_AMT = txtNode.getNodeValue().trim();
					}
					if (sName.equals("RATE")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_RATE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("COST_RATE")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_COST_RATE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("O_RATE")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							QUOTE_O_RATE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("COUNTDOWN_SEC")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							COUNTDOWN_SEC = txtNode.getNodeValue().trim();
					}
					if (sName.equals("MDS_INFO")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							MDS_INFO = txtNode.getNodeValue().trim();
					}
					if (sName.equals("TRANS_MAC")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							TRANS_MAC = txtNode.getNodeValue().trim();
					}
				}

				// Success means MSG_CODE is exactly "0"; a reply with no MSG_CODE leaves it "" and
				// is handled as a failure.
				if (!MSG_CODE.equals("0")) {
					// Codes starting with "F" get a dialog that stays on this screen; any other
					// failure shows MSG and goes back to the input screen with the mode flag.
					if (MSG_CODE.startsWith("F")) {
						// 報錯訊息
						ConfirmCancelDialogListener dialogListener = new ConfirmCancelDialogListener(W_Transaction_FRXTransfer_FTN_Confirm.this);
						// The dialog is built on the parent activity's context, not on this
						// activity's.
						new AlertDialog.Builder(this.getParent()).setMessage(MSG)
								.setNegativeButton("確定", dialogListener).show();
					} else {
						showToast(MSG);
						Bundle bundle = new Bundle();
						bundle.putBoolean("bFEDirectMode", bFEDirectMode);

						navigateWithBundle("W_Transaction_FRXTransfer_FTN",
								W_Transaction_FRXTransfer_FTN.class, bundle, true);
					}
					return;
				}
			} catch (Exception ex) {
				// Any parser or DOM exception is logged, and the user gets the query-failed
				// string.
				Logger.logDebug("Exception", ex.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}

			// Example: OUT_CCYNAME "US Dollar", OUT_CCYCD "USD" and OUT_AMT "100" are shown as "US
			// Dollar(USD) 100"; the legal description and memo come from the previous screen, not
			// from the reply.
			txtOUT_ACCT.setText(QUOTE_OUT_ACCT);
			txtIN_ACCT.setText(QUOTE_IN_ACCT);
			txtOUT_AMT.setText(QUOTE_OUT_CCYNAME + "(" + QUOTE_OUT_CCYCD + ") " + QUOTE_OUT_AMT);
			txtIN_AMT.setText(QUOTE_IN_CCYNAME + "(" + QUOTE_IN_CCYCD + ") " + QUOTE_IN_AMT);
			txtLEGL_CODE.setText(argLEGL_DESC);
			txtRATE.setText(QUOTE_RATE);
			txtMEMO.setText(argMEMO);
			txtCOUNTDOWN_SEC.setText(COUNTDOWN_SEC);
			// Keeps the reply time of the quote in the field.
			this.RPS_DTIME = RPS_DTIME;

			// 計時器
			handler.removeCallbacks(mUpdateTimeTask); // stop timer
			// Because pending ticks were removed just above, at most one tick is queued even if a
			// second quote reply arrives; the first tick runs one second later.
			handler.postDelayed(mUpdateTimeTask, 1000);

			hideLoadingView();
		}

		else if (tag.equals("Tag1")) {
			// Transaction reply: same parsing, adding TXSEQ, NEGO_NO, AVBAL and the legal fields;
			// these Tag1 fields start as null, so a name missing from the reply reaches the Bundle
			// as null.
			if (sResult == null || sResult.equals("")) {
				showToast("伺服器無回應！");
				return;
			}

			try {
				Document doc = null;
				DocumentBuilderFactory objDocumentBuilderFactory = null;
				DocumentBuilder objDocumentBuilder = null;
				objDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
				// reject DOCTYPE declarations where the parser supports it
				try {
					objDocumentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException pce) {
				}
				objDocumentBuilder = objDocumentBuilderFactory.newDocumentBuilder();
				byte[] bytes = sResult.getBytes();
				ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
				doc = objDocumentBuilder.parse(bis);
				doc.getDocumentElement().normalize();
				NodeList rowList = doc.getElementsByTagName("d");
				for (int i = 0; i < rowList.getLength(); i++) {
					Node rowNode = rowList.item(i);
					if (rowNode instanceof org.w3c.dom.Element == false)
						continue;

					org.w3c.dom.Element e = (org.w3c.dom.Element) rowNode;
					String sName = e.getAttribute("n");
					if (sName == null)
						continue;

					if (sName.equals("MSG_CODE")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							MSG_CODE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("MSG")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							MSG = txtNode.getNodeValue().trim();
					}
					if (sName.equals("RPS_DTIME")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							RPS_DTIME = txtNode.getNodeValue().trim();
					}
					if (sName.equals("TXSEQ")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							TXSEQ = txtNode.getNodeValue().trim();
					}
					if (sName.equals("TRNS_TYPE")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							TRNS_TYPE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("OUT_ACCT")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							OUT_ACCT = txtNode.getNodeValue().trim();
					}
					if (sName.equals("IN_ACCT")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							IN_ACCT = txtNode.getNodeValue().trim();
					}
					if (sName.equals("OUT_CCYCD")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							OUT_CCYCD = txtNode.getNodeValue().trim();
					}
					if (sName.equals("OUT_CCYNAME")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							OUT_CCYNAME = txtNode.getNodeValue().trim();
					}
					if (sName.equals("IN_CCYCD")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							IN_CCYCD = txtNode.getNodeValue().trim();
					}
					if (sName.equals("IN_CCYNAME")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							IN_CCYNAME = txtNode.getNodeValue().trim();
					}
					if (sName.equals("TRF_CCYCD")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							TRF_CCYCD = txtNode.getNodeValue().trim();
					}
					if (sName.equals("TRF_CCYNAME")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							TRF_CCYNAME = txtNode.getNodeValue().trim();
					}
					if (sName.equals("OUT_AMT")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							OUT_AMT = txtNode.getNodeValue().trim();
					}
					if (sName.equals("IN_AMT")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							IN_AMT = txtNode.getNodeValue().trim();
					}
					if (sName.equals("RATE")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							RATE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("NEGO_NO")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							NEGO_NO = txtNode.getNodeValue().trim();
					}
					if (sName.equals("AVBAL")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							AVBAL = txtNode.getNodeValue().trim();
					}
					if (sName.equals("LEGL_CODE")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							LEGL_CODE = txtNode.getNodeValue().trim();
					}
					if (sName.equals("LEGL_DESC")) {
						org.w3c.dom.Node txtNode = e.getFirstChild();
						if (txtNode != null)
							LEGL_DESC = txtNode.getNodeValue().trim();
					}
				}

				if (!MSG_CODE.equals("0")) {
					// An "F" code shows a dialog with the exit listener; other failures send
					// MSG_CODE, MSG and TXSEQ to the result screen instead of the full transaction
					// data.
					if (MSG_CODE.startsWith("F")) {
						// 報錯訊息
						ConfirmExitDialogListener2 dialogListener = new ConfirmExitDialogListener2(W_Transaction_FRXTransfer_FTN_Confirm.this);
						new AlertDialog.Builder(this.getParent()).setMessage(MSG)
								.setNegativeButton("確定", dialogListener).show();
					} else {
						// 取回交易回傳資訊
						Bundle bundle = new Bundle();
						bundle.putBoolean("bFEDirectMode", bFEDirectMode);
						bundle.putString("MSG_CODE", MSG_CODE);
						bundle.putString("MSG", MSG);
						bundle.putString("TXSEQ", TXSEQ);

						navigateWithBundle(
								"W_Transaction_FRXTransfer_FTN_Result",
								W_Transaction_FRXTransfer_FTN_Result.class, bundle, false);

						hideLoadingView();
					}
					return;
				}
			} catch (Exception ex) {
				// Parse failures here show a transmission-error toast, which also hides the
				// loading view.
				Logger.logDebug("Exception", ex.getMessage());
				showToast("交易傳輸錯誤");
				return;
			}

			// 解碼幣別名稱與備註
			String outNameText = OUT_CCYNAME;
			// Each text starts as the raw value so that something can still be shown if decoding
			// fails.
			String inNameText = IN_CCYNAME;
			String trfCcyNameText = TRF_CCYNAME;
			String helpDataText = LEGL_DESC;
			String memoText = argMEMO;
			// Decoding runs in order and stops at the first exception; if IN_CCYNAME fails,
			// outNameText stays decoded while inNameText and the rest keep their raw values.
			try {
				outNameText = Base64Util.decodeString(OUT_CCYNAME);
				inNameText = Base64Util.decodeString(IN_CCYNAME);
				trfCcyNameText = Base64Util.decodeString(TRF_CCYNAME);
				helpDataText = Base64Util.decodeString(LEGL_DESC);
				memoText = Base64Util.decodeString(argMEMO);
			} catch (Exception e) {
			}

			// 取回交易回傳資訊
			Bundle bundle = new Bundle();
			// LEGL_DESC is taken from the previous screen's argument, while MEMO uses the decoded
			// memo text.
			bundle.putBoolean("bFEDirectMode", bFEDirectMode);

			bundle.putString("MSG_CODE", MSG_CODE);

			bundle.putString("TRNS_TYPE", TRNS_TYPE);
			bundle.putString("OUT_ACCT", OUT_ACCT);
			bundle.putString("IN_ACCT", IN_ACCT);
			bundle.putString("OUT_CCYCD", OUT_CCYCD);
			bundle.putString("OUT_CCYNAME", outNameText);
			bundle.putString("IN_CCYCD", IN_CCYCD);
			bundle.putString("IN_CCYNAME", inNameText);
			bundle.putString("TRF_CCYCD", TRF_CCYCD);
			bundle.putString("TRF_CCYNAME", trfCcyNameText);
			bundle.putString("OUT_AMT", OUT_AMT);
			bundle.putString("IN_AMT", IN_AMT);
			bundle.putString("RATE", RATE);
			bundle.putString("NEGO_NO", NEGO_NO);
			bundle.putString("AVBAL", AVBAL);
			bundle.putString("LEGL_CODE", LEGL_CODE);
			bundle.putString("LEGL_DESC", argLEGL_DESC);
			bundle.putString("MEMO", memoText);
			// Uses the local RPS_DTIME parsed from this reply, not the field set by the quote
			// reply.
			bundle.putString("RPS_DTIME", RPS_DTIME);

			navigateWithBundle("W_Transaction_FRXTransfer_FTN_Result",
					W_Transaction_FRXTransfer_FTN_Result.class, bundle, false);

			hideLoadingView();
		}
	}

	@Override
	public void onOptionSelected(int option) {
		switch (option) {
		case 0:
			break;
		case 1:
			break;
		}
	}

	@Override
	public void showToast(String message) {
		Toast toast = Toast.makeText(W_Transaction_FRXTransfer_FTN_Confirm.this, message, Toast.LENGTH_LONG);
		toast.show();
		hideLoadingView();
	}

	// 計時秒數
	public void countdown() {
		// Example with COUNTDOWN_SEC "30": the first call shows 30 and sets iCount to 1; the
		// thirtieth call shows 1, iCount reaches 30, and the timer stops. A COUNTDOWN_SEC that is
		// empty or not a number makes parseInt throw NumberFormatException.
		int iSecond = Integer.parseInt(COUNTDOWN_SEC) - iCount;
		txtCOUNTDOWN_SEC.setText("" + iSecond);

		iCount++;

		if (iCount >= Integer.parseInt(COUNTDOWN_SEC)) {
			handler.removeCallbacks(mUpdateTimeTask); // stop timer
			// Once time is up, the OK button is disabled and the row is replaced by a note built
			// from COUNTDOWN_SEC.
			BTNOK.setEnabled(false);

			llCOUNTDOWN_SEC.setVisibility(View.GONE);
			txtCOUNTDOWN_SEC_NOTE.setText(COUNTDOWN_SEC + "秒到期無法繼續進行交易，請取消返回");
		} else {
			// Each tick queues only the next one, one second later, so the countdown runs as a
			// chain of single posts.
			handler.removeCallbacks(mUpdateTimeTask); // stop timer
			handler.postDelayed(mUpdateTimeTask, 1000); // StartTimerTask
		}
	}
}
