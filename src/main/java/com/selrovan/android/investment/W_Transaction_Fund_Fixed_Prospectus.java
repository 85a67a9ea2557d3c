/*
 * Shows the fund channel fee-disclosure step of a fixed-amount fund subscription and, once it is
 * passed, forwards the order to the confirm screen. onCreate reads the order values from the
 * launching intent and hex-escapes the FOUND_CMP_STR and FOUND_STR values. It then sends a SOAP
 * request tagged "Tag", keeping the buttons disabled and the panel hidden while it waits.
 * onSoapResult copies every named d element of the reply into fields. It then either reports an
 * error, loads a risk-notice or disclosure page into the embedded WebView, or passes all fields on
 * in a bundle. The direct-mode flag chooses the service prefix, the credentials and the logout
 * destination throughout.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;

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

public class W_Transaction_Fund_Fixed_Prospectus extends BaseActivity {
   android.widget.TextView cancelButton;
	android.widget.TextView okButton;
	android.widget.LinearLayout panelLayout;
	android.webkit.WebView webView;

	String pendingText = "";

	// 直接進入模式
	Boolean isDirectMode = false;
	
	// 暫存
	String feeRate = "";
	/**
	 * These fields, together with feeRate above, are filled only by onSoapResult from the reply.
	 * Only the two URL fields are cleared after their page loads; the others are never reset, so a
	 * value from an earlier reply stays when a later reply omits that element. All of them are
	 * sent to the confirm screen.
	 */
	String feeCurrency = "";
	String fee = "";
	String applyAmount = "";
	String valueDate = "";
	String seqNum = "";
	String cny = "";
	String foundId = "";
	String payAmount = "";
	String acctId = "";
	String ccyId = "";
	String country = "";
	String stopInterest = "";
	String stopLoss = "";
	String foundCcy = "";
	String foundAcctId = "";
	String chargeMode = "";
	String chargeDay = "";
	String foundCmpStr = "";
	String foundStr = "";
	String foundDisclUrl = "";
	String isNextDayTrans = "";
	String mfRiskNoticeUrl = "";
	/**
	 * Set from the intent in onCreate, not from the reply, and passed unchanged to the confirm
	 * screen.
	 */
	String foundRiskType = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getBoolean yields false when the key is absent, so a missing extra selects the IB
		// service and the custId/sessionId pair.
		isDirectMode = bundle.getBoolean("bFEDirectMode");
		// These locals feed only the request built below; the same-named fields stay empty until
		// onSoapResult fills them from the reply.
		String foundId = (String) bundle
				.get("FOUND_ID");
		String payAmount = (String) bundle
				.get("PAY_AMT");
		String acctId = (String) bundle
				.get("ACCTID");
		String ccyId = (String) bundle.get("CCYID");
		String country = (String) bundle
				.get("COUNTRY");
		String stopInterest = (String) bundle
				.get("STOP_INTEREST");
		String stopLoss = (String) bundle
				.get("STOP_LOSS");
		String foundCcy = (String) bundle
				.get("FOUND_CCY");
		String foundAcctId = (String) bundle
				.get("FOUND_ACCTID");
		String chargeMode = (String) bundle
				.get("CHARGE_MODE");
		String chargeDay = (String) bundle
				.get("CHARGE_DAY");
		String foundCmpStr = (String) bundle
				.get("FOUND_CMP_STR");
		String foundStr = (String) bundle
				.get("FOUND_STR");
		foundRiskType = (String) bundle
				.get("FOUND_RISK_TYPE");
		
		// The title starts as the channel-disclosure heading; onSoapResult switches it to the
		// risk-notice heading when that page is loaded.
		setContentView(R.layout.w_tranction_fund_fixed_prospectus);
		setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金通路報酬揭露",
				R.drawable.btn_logout, "登出", true, true);
		
		onMenuAction(2);
		
		panelLayout = (android.widget.LinearLayout) findViewById(R.id.panellayout);

		android.widget.LinearLayout weblayout = (android.widget.LinearLayout) findViewById(R.id.weblayout);

		// The WebView is built on the parent activity's context, the same context the error dialog
		// uses, and is added at runtime into weblayout. JavaScript is on, zoom is off, and both
		// clients receive this activity.
		webView = new android.webkit.WebView(getParent());
		weblayout.addView(webView);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ProspectusWebViewClient3(this));
		webView.setWebChromeClient(new ProspectusChromeClient2(this));

		cancelButton = (android.widget.TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ProspectusNextListener2(this));

		okButton = (android.widget.TextView) findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new OkClickListener(this));

		//將文字換成圖形代碼
		if (foundCmpStr != null){
			// Each char becomes a hex numeric character reference, e.g. "AB" becomes
			// "&#x41;&#x42;". A null value skips this step and is sent as the text "null" by the
			// concatenation below.
			int i = foundCmpStr.length();
			String convertUniCode = "";
			char chr1;
			for (int index = 0; index < i; index++) {
				chr1 = foundCmpStr.charAt(index);
				convertUniCode = convertUniCode + "&#x"
						+ Integer.toHexString(chr1) + ";";
			}
			foundCmpStr = convertUniCode;
		}
		if (foundStr != null){
			int i = foundStr.length();
			String convertUniCode = "";
			char chr1;
			for (int index = 0; index < i; index++) {
				chr1 = foundStr.charAt(index);
				convertUniCode = convertUniCode + "&#x"
						+ Integer.toHexString(chr1) + ";";
			}
			foundStr = convertUniCode;
		}

		String appVersion = app.getAppVersion();
		// TXSEQ is the current local time as 14 digits in yyyyMMddHHmmss form, so two requests
		// within the same second carry the same value.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar now = Calendar.getInstance();

		String serWay = null;
		// Direct mode switches both the service name prefix and the customer/session pair; the
		// same choice recurs in sendLogout and in the logout branch of onSoapResult.
		if (isDirectMode != true) {
			serWay = "IB.MF_FIXED_APPLY_FEE";
		} else {
			serWay = "DIRECT.MF_FIXED_APPLY_FEE";
		}
		String utid = app.getUdid();
		String custID = null;
		String session_id = null;
		if (isDirectMode != true) {
			custID = app.custId;
			session_id = app.sessionId;
		} else {
			custID = app.directCustId;
			session_id = app.directSessionId;
		}
		// The header carries the session data plus empty MAC, MSG_CODE, MSG and RPS_DTIME slots,
		// and the body carries the order values in the same key names read from the intent.
		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>"
				+ "<req>"
				+ "<h><d n=\"APPVERSION\">"
				+ appVersion
				+ "</d><d n=\"TXSEQ\">"
				+ format.format(now.getTime())
				+ "</d><d n=\"CUSTID\">"
				+ custID
				+ "</d><d n=\"SERVICE\">"
				+ serWay
				+ "</d>"
				+ "<d n=\"SESSION_ID\">"
				+ session_id
				+ "</d>"
				+ "<d n=\"CHANNEL_CODE\">"
				+ app.getChannelCode()
				+ "</d>"
				+ "<d n=\"MAC\"/><d n=\"UDID\">"
				+ utid
				+ "</d>"
				+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
				+ "<b>" + "<d n=\"FOUND_ID\">" + foundId + "</d>"
				+ "<d n=\"PAY_AMT\">" + payAmount + "</d>"
				+ "<d n=\"ACCTID\">" + acctId + "</d>"
				+ "<d n=\"CCYID\">" + ccyId + "</d>"
				+ "<d n=\"COUNTRY\">" + country + "</d>"
				+ "<d n=\"STOP_INTEREST\">" + stopInterest + "</d>"
				+ "<d n=\"STOP_LOSS\">" + stopLoss + "</d>"
				+ "<d n=\"FOUND_CCY\">" + foundCcy + "</d>"
				+ "<d n=\"FOUND_ACCTID\">" + foundAcctId + "</d>"
				+ "<d n=\"CHARGE_MODE\">" + chargeMode + "</d>"
				+ "<d n=\"CHARGE_DAY\">" + chargeDay + "</d>"
				+ "<d n=\"FOUND_CMP_STR\">" + foundCmpStr + "</d>"
				+ "<d n=\"FOUND_STR\">" + foundStr + "</d>" + "</b>"
				+ "</req>" + "</trx>";

		// The buttons stay disabled and the panel hidden until a reply arrives; the tag "Tag"
		// routes that reply to the first branch of onSoapResult.
		cancelButton.setEnabled(false);
		okButton.setEnabled(false);
		panelLayout.setVisibility(android.widget.LinearLayout.INVISIBLE);
		showLoadingView();
		startSoapRequest(request, "Tag");

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Logs out the active session. The response comes back under LOGOUT_TAG, and onSoapResult
	 * clears the session there.
	 */
	@Override
	protected void sendLogout() {
		// 登出
		String cust_id;
		String session_id;
		// Uses the credentials of the current mode, the same pair sent with the fee request, so
		// only that session is ended.
		if (isDirectMode != true) {
			cust_id = app.custId;
			session_id = app.sessionId;
		} else {
			cust_id = app.directCustId;
			session_id = app.directSessionId;
		}

		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>"
				+ "<req>"
				+ "<h><d n=\"APPVERSION\">"
				+ app.getAppVersion()
				+ "</d><d n=\"TXSEQ\">"
				+ getTimestamp()
				+ "</d><d n=\"CUSTID\">"
				+ cust_id
				+ "</d><d n=\"SERVICE\">LOGOUT</d>"
				+ "<d n=\"SESSION_ID\">"
				+ session_id
				+ "</d>"
				+ "<d n=\"CHANNEL_CODE\">"
				+ app.getChannelCode()
				+ "</d>" + "<d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid()
				+ "</d>"
				+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" + "</req>"
				+ "</trx>";
		showLoadingView();
		startSoapRequest(request, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int tool) {
		// Option 1 returns to the fixed-subscription entry screen and keeps the mode, option 3
		// logs out, and any other value does nothing.
		switch (tool) {
		case 1:
			Bundle bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", isDirectMode);
			navigateWithBundle("W_Transaction_Fund_Fixed",
					W_Transaction_Fund_Fixed.class, bundle, true);
			break;
		case 3:
			sendLogout();
			break;
		}

	}

	void focusWebView() {
		if (webView != null) {
			// Requests focus for the content below the current view and attaches a touch listener
			// that receives this activity.
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new FundFixedProspectusTouchListener(this));
		}
	}

	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		// A cancelled logout shows a toast; the loading view is hidden afterwards whatever the
		// tag.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
			
		} else if (tag.equals("")) {

		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String response, String tag) {
		super.onSoapResult(response, tag);
		if (tag.equals("Tag")) {
			String MSGCode = "";
			String MSG = "";

			// A null or empty reply skips parsing and only shows the no-response toast, so the
			// panel stays hidden.
			if(response != null && !response.equals("")){
				try {
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder;

					builder = factory.newDocumentBuilder();

					ByteArrayInputStream bais = new ByteArrayInputStream(
							response.getBytes());

					Document document = builder.parse(bais);
					document.getDocumentElement().normalize();

					// Every d element in the document is scanned, header and body alike, and
					// matched on its n attribute; when a name repeats, the last one wins. An
					// element with no child, such as <d n="MSG"/>, leaves its field unchanged, and
					// text values are trimmed.
					NodeList nodeList = document.getElementsByTagName("d");
					for (int s = 0; s < nodeList.getLength(); s++) {
						Node node = nodeList.item(s);
						if (node instanceof Element) {

							String nodeName = ((Element) node)
									.getAttribute("n");
							if (nodeName != null) {
								if (nodeName.equals("MSG_CODE")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										MSGCode = node1.getNodeValue()
												.trim();
									}
								}

								if (nodeName.equals("MSG")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										MSG = node1.getNodeValue().trim();
									}
								}

								// 手續費率
								if (nodeName.equals("FEE_RATE")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										feeRate = node1.getNodeValue().trim();
									}
								}
								// 手續費幣別
								if (nodeName.equals("FEE_CCY")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										feeCurrency = node1.getNodeValue().trim();
									}
								}
								// 手續費
								if (nodeName.equals("FEE")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										fee = node1.getNodeValue().trim();
									}
								}
								// 實際申購金額
								if (nodeName.equals("APPLY_AMT")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										applyAmount = node1.getNodeValue().trim();
									}
								}
								if (nodeName.equals("VALUE_DATE")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										valueDate = node1.getNodeValue().trim();
									}
								}
								// 交易序號
								if (nodeName.equals("SEQNUM")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										seqNum = node1.getNodeValue().trim();
									}
								}
								if (nodeName.equals("CNY")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										cny = node1.getNodeValue().trim();
									}
								}
								// 基金代碼 (FOUND_ID）
								if (nodeName.equals("FOUND_ID")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										foundId = node1.getNodeValue().trim();
									}
								}
								// 定額申購金額
								if (nodeName.equals("PAY_AMT")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										payAmount = node1.getNodeValue().trim();
									}
								}
								// 扣帳帳號 (ACCTID）
								if (nodeName.equals("ACCTID")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										acctId = node1.getNodeValue().trim();
									}
								}
								// 幣別 (CCYID）
								if (nodeName.equals("CCYID")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										ccyId = node1.getNodeValue().trim();
									}
								}
								// 國別 (COUNTRY）
								if (nodeName.equals("COUNTRY")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										country = node1.getNodeValue().trim();
									}
								}
								// 停利點 (STOP_INTEREST）
								if (nodeName.equals("STOP_INTEREST")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										stopInterest = node1.getNodeValue()
												.trim();
									}
								}
								// 停損點 (STOP_LOSS）
								if (nodeName.equals("STOP_LOSS")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										stopLoss = node1.getNodeValue().trim();
									}
								}
								// 轉出基金之幣別 (FOUND_CCY）
								if (nodeName.equals("FOUND_CCY")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										foundCcy = node1.getNodeValue().trim();
									}
								}
								// 轉出基金之帳號 (FOUND_ACCTID）
								if (nodeName.equals("FOUND_ACCTID")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										foundAcctId = node1.getNodeValue()
												.trim();
									}
								}
								// 扣款模式 (CHARGE_MODE）
								if (nodeName.equals("CHARGE_MODE")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										chargeMode = node1.getNodeValue().trim();
									}
								}
								// 扣款日 (CHARGE_DAY）
								if (nodeName.equals("CHARGE_DAY")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										chargeDay = node1.getNodeValue().trim();
									}
								}
								if (nodeName.equals("FOUND_CMP_STR")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										foundCmpStr = node1.getNodeValue()
												.trim();
									}
								}
								if (nodeName.equals("FOUND_STR")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										foundStr = node1.getNodeValue().trim();
									}
								}
								// 基金之報酬揭露URL (FOUND_DISCL_URL）
								if (nodeName.equals("FOUND_DISCL_URL")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										foundDisclUrl = node1.getNodeValue()
												.trim();
									}
								}
								// 是否為次日交易
								if (nodeName.equals("IS_NEXT_DAY_TRANS")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										isNextDayTrans = node1.getNodeValue()
												.trim();
									}
								}
								// 基金風險預告書
								if (nodeName.equals("MF_RISK_NOTICE_URL")) {
									Node node1 = ((Element) node)
											.getFirstChild();
									if (node1 != null) {
										mfRiskNoticeUrl = node1.getNodeValue()
												.trim();
									}
								}
							}

						}
					}

					// Only MSG_CODE "0" continues. A code starting with F shows MSG in a dialog
					// whose listener receives this activity. Any other code, including the empty
					// one left when the reply has no MSG_CODE, shows MSG as a toast and returns to
					// the fixed-subscription entry screen.
					if (!MSGCode.equals("0")) {
						if (MSGCode.startsWith("F")) {
							FundFixedProspectusDialogListener listener = new FundFixedProspectusDialogListener(this);
							new android.app.AlertDialog.Builder(getParent())
									.setMessage(MSG)
									.setNegativeButton("確定", listener)
									.show();
							return;
						} else {
							showToast(MSG);
							final Bundle nextBundle = new Bundle();
							nextBundle.putBoolean("bFEDirectMode", isDirectMode);
							navigateWithBundle("W_Transaction_Fund_Fixed",
									W_Transaction_Fund_Fixed.class, nextBundle, true);
							return;
						}
					}

				} catch (Exception e) {
					// Any parse or DOM failure is logged and shown as a query-failed toast, which
					// also hides the loading view; the panel stays hidden.
					Logger.logDebug("Exception",e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				// On success the panel appears and exactly one of three steps runs: the
				// risk-notice page if that URL came back, otherwise the disclosure page, otherwise
				// the confirm screen.
				panelLayout
				.setVisibility(android.widget.LinearLayout.VISIBLE);
				hideLoadingView();
				
				// 基金風險預告書
				if (!mfRiskNoticeUrl.equals("")) {
					setupNavBar(R.drawable.backtomainpage, "返回", true, true,
							"基金風險預告書", R.drawable.btn_logout, "登出", true, true);
					cancelButton.setEnabled(false);
					okButton.setEnabled(false);
					webView.loadUrl(mfRiskNoticeUrl);
					// Clearing the URL after loading means a later reply that lacks
					// MF_RISK_NOTICE_URL falls through to the disclosure or confirm step instead
					// of loading this page again.
					mfRiskNoticeUrl = "";
				}
				// 基金之報酬揭露 URL (FOUND_DISCL_URL）
				else if (!foundDisclUrl.equals("")) {
					setupNavBar(R.drawable.backtomainpage, "返回", true, true,
							"基金通路報酬揭露", R.drawable.btn_logout, "登出", true, true);
					cancelButton.setEnabled(false);
					okButton.setEnabled(false);
					// Commas in the disclosure URL become ampersands before loading, e.g.
					// "page?a=1,b=2" loads "page?a=1&b=2". The buttons stay disabled, as in the
					// risk-notice branch.
					webView.loadUrl(foundDisclUrl.replace(",", "&"));
					foundDisclUrl = "";
				}
				// 通過最後確認進行下一步
				else {
					// The keys repeat those this screen read from its own intent, plus the fee,
					// date, sequence and flag values from the reply, so the confirm screen
					// receives the whole order.
					final Bundle nextBundle = new Bundle();
					nextBundle.putBoolean("bFEDirectMode", isDirectMode);
					nextBundle.putString("FEE_RATE", feeRate);
					nextBundle.putString("FEE_CCY", feeCurrency);
					nextBundle.putString("FEE", fee);
					nextBundle.putString("APPLY_AMT", applyAmount);
					nextBundle.putString("VALUE_DATE", valueDate);
					nextBundle.putString("SEQNUM", seqNum);
					nextBundle.putString("CNY", cny);
					nextBundle.putString("FOUND_ID", foundId);
					nextBundle.putString("PAY_AMT", payAmount);
					nextBundle.putString("ACCTID", acctId);
					nextBundle.putString("CCYID", ccyId);
					nextBundle.putString("COUNTRY", country);
					nextBundle.putString("STOP_INTEREST", stopInterest);
					nextBundle.putString("STOP_LOSS", stopLoss);
					nextBundle.putString("FOUND_CCY", foundCcy);
					nextBundle.putString("FOUND_ACCTID", foundAcctId);
					nextBundle.putString("CHARGE_MODE", chargeMode);
					nextBundle.putString("CHARGE_DAY", chargeDay);
					nextBundle.putString("FOUND_CMP_STR", foundCmpStr);
					nextBundle.putString("FOUND_STR", foundStr);
					nextBundle.putString("IS_NEXT_DAY_TRANS", isNextDayTrans);
					nextBundle.putString("FOUND_RISK_TYPE", foundRiskType);
					navigateWithBundle("W_Transaction_Fund_Fixed_Confirm",
							W_Transaction_Fund_Fixed_Confirm.class, nextBundle, false);
				}
			} else {
				showToast("伺服器無回應！");
			}
		} else if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			if (response != null && !response.equals("")) {
				
				// Only the current mode's customer id, password and session are cleared, so a
				// login in the other mode stays. The user then goes to that mode's home screen.
				if (isDirectMode != true) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}
				hideLoadingView();
				if (isDirectMode != true) {
					navigateWithBundle("Investment", Investment.class, null, true);
				} else {
					navigateWithBundle("K_Direct_Acc_Info",
							DirectAccountInfo.class, null, true);
				}
			} else {
				// With an empty logout reply the session fields are kept and the screen does not
				// change.
				showToast("伺服器無回應！");
			}
		}

	}

	@Override
	public void showToast(String text) {
		// Every toast sent through here also hides the loading view, so the toast branches of
		// onSoapResult end with the indicator gone.
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

}
