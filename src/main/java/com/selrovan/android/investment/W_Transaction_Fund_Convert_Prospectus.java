/*
 * Runs one step of a fund conversion: it sends a fee query built from the conversion details it
 * was launched with, shows the server's disclosure pages in an embedded WebView, and then passes
 * every returned value on to the next screen. onCreate reads the intent extras, builds an XML
 * request tagged "Tag", and keeps the panel hidden and both buttons disabled until onSoapResult
 * receives the reply. onSoapResult copies each named "d" element of the reply into a field. It
 * then shows an error, loads the risk notice URL, loads the disclosure URL, or, once neither URL
 * is left, navigates onward with all fields in a Bundle. directMode, fixed in onCreate, picks
 * which customer id and session id every request uses, and it travels with every navigation so the
 * next screen stays in the same mode.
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
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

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

public class W_Transaction_Fund_Convert_Prospectus extends BaseActivity {
	/**
	 * Values copied from the fee reply in onSoapResult. Each starts as an empty string, so a tag
	 * the reply leaves out is forwarded to the next screen as "" rather than null.
	 */
	String foundAcctId = "";
	String applyNo = "";
	String outFoundId = "";
	String inFoundId = "";
	String oldMfAmt = "";
	String amount = "";
	String reminderAmt = "";
	String ntdFeeAcctId = "";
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
	String foundDisclUrl = "";
	String isNextDayTrans = "";
	String mfRiskNoticeUrl = "";
	
	/**
	 * Read from the "bFEDirectMode" extra in onCreate. It picks between the app's normal and
	 * direct credential pairs and is passed on in every Bundle this screen sends.
	 */
	Boolean directMode = false;
	
	/**
	 * Unlike the fields above, these three come only from the incoming extras and are passed to
	 * the next screen unchanged.
	 */
	String oldFoundRiskTypeId = "";
	String foundRiskType = "";
	String oldMfName = "";

	/**
	 * Built in code in onCreate and added to the layout's web container, so it is null until
	 * onCreate has run.
	 */
	WebView webView;
	LinearLayout panelLayout;

	TextView cancelButton; //返回鍵
	TextView okButton; //接受鍵
	
	@Override
	protected void sendLogout() {
        // 登出
		String custId, sessionId;
    	// Uses the same mode rule as onCreate, so a logout always ends the session that the fee
    	// query used.
    	if(!directMode)
    	{
    		custId = app.custId;
    		sessionId = app.sessionId;
    	}
    	else
    	{
    		custId = app.directCustId;
    		sessionId = app.directSessionId;
    	}
		String soapRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>"
				+ "<req>"
				+ "<h>"
				+ "<d n=\"APPVERSION\">"+app.getAppVersion()+"</d>"
				+ "<d n=\"TXSEQ\">"+getTimestamp()+"</d>"
				+ "<d n=\"CUSTID\">"+ custId +"</d>"
				+ "<d n=\"SERVICE\">LOGOUT</d>"
				+ "<d n=\"SESSION_ID\">"+ sessionId +"</d>"
				+ "<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"
				+ "<d n=\"MAC\" />"
				+ "<d n=\"UDID\">"+app.getUdid()+"</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>"
				+ "</req>"
				+ "</trx>";

		// The loading view stays up until onSoapResult or clearSoapTask hides it.
		showLoadingView();
		startSoapRequest(soapRequest, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int item) {
		Class<?> activityClass;
		String activityName;
		// Item 1 returns to the conversion entry screen, item 3 logs out, and any other value does
		// nothing.
		switch (item) {
		case 1: //回功能
			Bundle bundle = new Bundle(); 
			// directMode is carried back so the entry screen reopens in the same credential mode.
			bundle.putBoolean("bFEDirectMode", directMode);

			activityName = "W_Transaction_Fund_Convert";
			activityClass = W_Transaction_Fund_Convert.class;
			navigateWithBundle(activityName, activityClass, bundle, true);
			break;
			
		case 3:	// 登出
			sendLogout();
			break;
		}
	}

	@Override
	public void clearSoapTask(String token) {
		super.clearSoapTask(token);
		// Only a cancelled logout shows a toast. The loading view is hidden for every token.
		if (token.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(W_Transaction_Fund_Convert_Prospectus.this,
					"XML Canceled", Toast.LENGTH_LONG).show();
		} else if (token.equals("")) {
		}
		hideLoadingView();
	}

	/**
	 * Called after each xml request has been completed.
	 */
	@Override
	public void onSoapResult(String soapResult, String token) {
		super.onSoapResult(soapResult, token);

		String msg = "";
		String msgCode = "";

		// "Tag" is the token onCreate gives the fee query. The other branch handles the logout
		// reply.
		if (token.equals("Tag")) {
			if (soapResult != null && !soapResult.equals("")) {
				try {
					// The reply is turned into bytes with the platform default charset before the
					// DOM parser reads it.
					DocumentBuilder builder = DocumentBuilderFactory
							.newInstance().newDocumentBuilder();
					Document doc = builder
							.parse(new ByteArrayInputStream(soapResult
									.getBytes()));
					doc.getDocumentElement().normalize();
					// This returns every "d" element in document order, header and body alike. If
					// a name repeats, the last value read wins.
					NodeList nList = doc.getElementsByTagName("d");

					for (int temp = 0; temp < nList.getLength(); temp++) {
						Node nNode = nList.item(temp);
						// getAttribute gives an empty string when there is no "n" attribute, and
						// an empty string matches none of the names below, so such elements are
						// skipped.
						if (nNode instanceof Element) {
							String elementValue = ((Element)nNode)
									.getAttribute("n");
							if (elementValue != null) {
								if (elementValue.equals("MSG_CODE")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									// An empty element such as <d n="MSG"/> has no child, so the
									// field keeps its earlier value, which is "" unless set
									// before.
									if (firstChild != null) {
										// getNodeValue on the first child returns its text,
										// trimmed here. Only the first child is read, so text
										// split into several nodes would be cut short.
										msgCode = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("MSG")) {
									Node firstChild = ((Element) nNode)
											.getFirstChild();
									if (firstChild != null) {
										msg = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("FOUND_ACCTID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										foundAcctId = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("APPLY_NO")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										applyNo = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("OUT_FOUND_ID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										outFoundId = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("IN_FOUND_ID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										inFoundId = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("OLD_MF_AMT")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										oldMfAmt = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("AMOUNT")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										amount = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("REMINDER_AMT")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										reminderAmt = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("NTD_FEE_ACCTID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										ntdFeeAcctId = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("FEE")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										fee = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("SEQNUM")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										seqNum = firstChild.getNodeValue()
												.trim();
									}
								}
								if (elementValue.equals("ACCTID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										acctId = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("EXTRA_FEE")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										extraFee = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("FRG_FEE_ACCTID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										frgFeeAcctId = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("FRG_IN_ACCTID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										frgInAcctId = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("OUT_FOUND_CCYID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										outFoundCcyId = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("IN_FOUND_CCYID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										inFoundCcyId = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("CNY")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										cny = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("OUT_CCYID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										outCcyId = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("IN_CCYID")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										inCcyId = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("SHORT_TERM_AMT")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										shortTermAmt = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("SHORT_TERM_RATE")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										shortTermRate = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("SHORT_TERM_DAY")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										shortTermDay = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("FOUND_OUT_STR")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										foundOutStr = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("FOUND_IN_STR")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										foundInStr = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("FOUND_DISCL_URL")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										foundDisclUrl = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("IS_NEXT_DAY_TRANS")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										isNextDayTrans = firstChild.getNodeValue().trim();
									}
								}
								if (elementValue.equals("MF_RISK_NOTICE_URL")) {
									Node firstChild = ((Element)nNode)
											.getFirstChild();
									if (firstChild != null) {
										mfRiskNoticeUrl = firstChild.getNodeValue().trim();
									}
								}
							}
						}
					}
					// Only the exact code "0" counts as success. If MSG_CODE is missing, msgCode
					// stays "", which is not "0" and does not start with "F", so the user gets an
					// empty toast and is sent back to the entry screen.
					if (!msgCode.equals("0")) {
						// Codes starting with "F" keep the user on this screen behind a modal
						// dialog on the parent activity. Its button is handled by
						// ProspectusExitListener.
						if (msgCode.startsWith("F")) {
							ProspectusExitListener okClicked = new ProspectusExitListener(this);
							new AlertDialog.Builder(
									W_Transaction_Fund_Convert_Prospectus.this
											.getParent()).setMessage(msg)
									.setNegativeButton("確定", okClicked).show();
							return;
						} else {
							// Every other non-zero code shows the message and then replaces this
							// screen with the conversion entry screen, with directMode kept.
							showToast(msg);
							Bundle bundle = new Bundle(); 
							bundle.putBoolean("bFEDirectMode", directMode);
							String activityName = "W_Transaction_Fund_Convert";
							Class<?> activityClass = W_Transaction_Fund_Convert.class;
							navigateWithBundle(activityName, activityClass, bundle, true);
							return;
						}
					}
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}

				// Reached only when MSG_CODE was "0". The panel hidden in onCreate is shown now.
				panelLayout.setVisibility(View.VISIBLE);
				hideLoadingView();
				// The checks run in a fixed order: risk notice first, then the disclosure page,
				// then navigation. A page is shown only when its URL is non-empty.
				if(!mfRiskNoticeUrl.equals(""))
				{
					// 顯示基金風險預告書
					// 上導覽列
					setupNavBar(R.drawable.backtomainpage,
							"返回", true, true,
							"基金風險預告書", R.drawable.btn_logout,
							"登出", true, true);
					
					// Both buttons are disabled while the page is shown, and nothing in this
					// method enables them again.
					cancelButton.setEnabled(false);
					okButton.setEnabled(false);
					webView.loadUrl(mfRiskNoticeUrl);
					// Clearing the URL after loading means a later run of this branch skips the
					// risk notice and moves on to the disclosure URL.
					mfRiskNoticeUrl = "";
				}
				else if(!foundDisclUrl.equals(""))
				{
					// 顯示基金通路報酬揭露
					// 上導覽列
					setupNavBar(R.drawable.backtomainpage,
							"返回", true, true,
							"基金通路報酬揭露", R.drawable.btn_logout,
							"登出", true, true);

					cancelButton.setEnabled(false);
					okButton.setEnabled(false);
					// the server sends the query separators as commas
					webView.loadUrl(foundDisclUrl.replace(",", "&"));
					// Cleared for the same reason, so a later run falls through to navigation.
					foundDisclUrl = "";
				}
				else {
					
					// Reached once both URLs are empty. Every parsed value is passed on under the
					// same key it had in the reply, together with the three pass-through values
					// from the incoming extras.
					Bundle bundle = new Bundle(); 
					bundle.putBoolean("bFEDirectMode", directMode);
					bundle.putString("FOUND_ACCTID", foundAcctId);
					bundle.putString("APPLY_NO", applyNo);
					bundle.putString("OUT_FOUND_ID", outFoundId);
					bundle.putString("IN_FOUND_ID", inFoundId);
					bundle.putString("OLD_MF_AMT", oldMfAmt);
					bundle.putString("AMOUNT", amount);
					bundle.putString("REMINDER_AMT", reminderAmt);
					bundle.putString("NTD_FEE_ACCTID", ntdFeeAcctId);
					bundle.putString("FEE", fee);
					bundle.putString("SEQNUM", seqNum);
					bundle.putString("ACCTID", acctId);
					bundle.putString("EXTRA_FEE", extraFee);
					bundle.putString("FRG_FEE_ACCTID", frgFeeAcctId);
					bundle.putString("FRG_IN_ACCTID", frgInAcctId);
					bundle.putString("OUT_FOUND_CCYID", outFoundCcyId);
					bundle.putString("IN_FOUND_CCYID", inFoundCcyId);
					bundle.putString("CNY", cny);
					bundle.putString("OUT_CCYID", outCcyId);
					bundle.putString("IN_CCYID", inCcyId);
					bundle.putString("SHORT_TERM_AMT", shortTermAmt);
					bundle.putString("SHORT_TERM_RATE", shortTermRate);
					bundle.putString("SHORT_TERM_DAY", shortTermDay);
					bundle.putString("FOUND_OUT_STR", foundOutStr);
					bundle.putString("FOUND_IN_STR", foundInStr);
					bundle.putString("IS_NEXT_DAY_TRANS", isNextDayTrans);
					
					bundle.putString("OLD_FOUND_RISK_TYPE_ID", oldFoundRiskTypeId);
					bundle.putString("FOUND_RISK_TYPE", foundRiskType);
					bundle.putString("OLD_MFNAME", oldMfName);
					
					String activityName = "W_Transaction_Fund_Convert_ImportantInfo";
					Class<?> activityClass = W_Transaction_Fund_Convert_ImportantInfo.class;
					navigateWithBundle(activityName, activityClass, bundle, false);
				}
			} else {
				showToast("伺服器無回應！");
			}
		} else if (token.equals(RequestCodes.LOGOUT_TAG)) {
			// Any non-empty reply counts as a completed logout. Its content is not parsed.
			if (soapResult != null && !soapResult.equals("")) {
				
				// Only the credentials of the current mode are cleared, so a session in the other
				// mode survives.
				if (!directMode) {
	    			app.custId = null;
	    			app.password = null;
	    			app.sessionId = null;
				} else {
	    			app.directCustId = null;
	    			app.directPassword = null;
	    			app.directSessionId = null;
				}
				hideLoadingView();
				// Normal mode returns to Investment and direct mode returns to DirectAccountInfo.
				if (!directMode) {
					navigateWithBundle("Investment", Investment.class, null, true);
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			} else {
				showToast("伺服器無回應！");
			}
		}
	}

	/**
	 * Does nothing until onCreate has created the WebView. Otherwise it gives the WebView focus
	 * and attaches a touch listener that holds a reference to this activity.
	 */
	void focusWebView() {
		if (webView != null) {
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new ProspectusFocusTouchListener(this));
		}
	}

	/**
	 * Also hides the loading view, so every error path that shows a toast clears the loading view
	 * as well.
	 */
	@Override
	public void showToast(String message) {
		Toast.makeText(
				W_Transaction_Fund_Convert_Prospectus.this,
				 message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// -讀入值
		Bundle bundleFromW_Transaction_Fund_Convert = getIntent().getExtras();
		directMode = bundleFromW_Transaction_Fund_Convert.getBoolean("bFEDirectMode");
		String foundAcctIdxx = (String)bundleFromW_Transaction_Fund_Convert.get("FOUND_ACCTID");
		String applyNoxx = (String)bundleFromW_Transaction_Fund_Convert.get("APPLY_NO");
		String outFoundIdxx = (String)bundleFromW_Transaction_Fund_Convert.get("OUT_FOUND_ID");
		String inFoundIdxx = (String)bundleFromW_Transaction_Fund_Convert.get("IN_FOUND_ID");
		String amountxx = (String)bundleFromW_Transaction_Fund_Convert.get("AMOUNT");
		String ntdFeeAcctIdxx = (String)bundleFromW_Transaction_Fund_Convert.get("NTD_FEE_ACCTID");
		String frgFeeAcctIdxx = (String)bundleFromW_Transaction_Fund_Convert.get("FRG_FEE_ACCTID");
		String frgInAcctIdxx = (String)bundleFromW_Transaction_Fund_Convert.get("FRG_IN_ACCTID");
		String outCcyIdxx = (String)bundleFromW_Transaction_Fund_Convert.get("OUT_CCYID");
		String inCcyIdxx = (String)bundleFromW_Transaction_Fund_Convert.get("IN_CCYID");
		String foundOutStrxx = (String)bundleFromW_Transaction_Fund_Convert.get("FOUND_OUT_STR");
		String foundInStrxx = (String)bundleFromW_Transaction_Fund_Convert.get("FOUND_IN_STR");
		
		oldFoundRiskTypeId = (String)bundleFromW_Transaction_Fund_Convert.get("OLD_FOUND_RISK_TYPE_ID");
		foundRiskType = (String)bundleFromW_Transaction_Fund_Convert.get("FOUND_RISK_TYPE");
		oldMfName = (String)bundleFromW_Transaction_Fund_Convert.get("OLD_MFNAME");
	
		// The navigation bar set up here shows the disclosure title. onSoapResult replaces it when
		// it loads the risk notice.
		setContentView(R.layout.w_tranction_fund_convert_prospectus);
		
		// 上導覽列
		setupNavBar(R.drawable.backtomainpage, "返回",
				true, true, "基金通路報酬揭露", R.drawable.btn_logout,
				"登出", true, true);
		onMenuAction(2);

		panelLayout = (LinearLayout) findViewById(R.id.panellayout);
		LinearLayout weblayout = (LinearLayout) findViewById(R.id.weblayout);
		// The WebView uses the parent activity as its context, as does the error dialog in
		// onSoapResult.
		webView = new WebView(getParent());
		weblayout.addView(webView);
		webView.getSettings().setSupportZoom(false);
		// JavaScript is enabled because the pages loaded later come from URLs the server sends.
		// Page and chrome events go to the two Prospectus client classes.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ProspectusWebViewClient(this));
		webView.setWebChromeClient(new ProspectusChromeClient(this));

		// 返回鍵
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ProspectusBackListener(this));

		// 接受鍵
		okButton = (TextView) findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new ProspectusNextListener(this));
		
		// fund names are sent as hex character references
		if (foundOutStrxx != null) {
			String foundOutStrTmp = "";
			// Each UTF-16 unit becomes a lowercase, unpadded hex character reference, so "AB"
			// becomes "&#x41;&#x42;". A character outside the Basic Multilingual Plane becomes two
			// references, one per surrogate.
			for (int i = 0; i < foundOutStrxx.length(); i++)
				foundOutStrTmp = foundOutStrTmp + "&#x"
						+ Integer.toHexString(foundOutStrxx.charAt(i)) + ";";
			foundOutStrxx = foundOutStrTmp;
		}
		if (foundInStrxx != null) {
			String foundInStrTmp = "";
			for (int i = 0; i < foundInStrxx.length(); i++)
				foundInStrTmp = foundInStrTmp + "&#x"
						+ Integer.toHexString(foundInStrxx.charAt(i)) + ";";
			foundInStrxx = foundInStrTmp;
		}

		String appVersion = app.getAppVersion();
		// TXSEQ is the local time as a 14-digit string, to the second, so two requests in the same
		// second get the same value.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String txseq = df.format(Calendar.getInstance().getTime());
		String service = "IB.MF_TRANSFER_FEE";
		// Direct mode prefixes the service name, giving "DIRECT.IB.MF_TRANSFER_FEE".
		if (directMode) {
			service = "DIRECT." + service;
		}
		String UDID = app.getUdid();
		String custId, sessionId;
    	// Picks the credential pair by mode, so the session that sends the fee query is the one
    	// sendLogout later ends.
    	if(!directMode)
    	{
    		custId = app.custId;
    		sessionId = app.sessionId;
    	}
    	else
    	{
    		custId = app.directCustId;
    		sessionId = app.directSessionId;
    	}
		// Values are joined into the XML as they are. Only the two fund names have been turned
		// into character references, which an XML parser reading the request decodes back to the
		// original text.
		String soapRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>"
				+ "<req>"
				+ "<h>"
				+ "<d n=\"APPVERSION\">"+appVersion+"</d>"
				+ "<d n=\"TXSEQ\">"+txseq+"</d>"
				+ "<d n=\"CUSTID\">"+ custId +"</d>"
				+ "<d n=\"SERVICE\">"+service+"</d>"
				+ "<d n=\"SESSION_ID\">"+ sessionId +"</d>"
				+ "<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"
				+ "<d n=\"MAC\"/>"
				+ "<d n=\"UDID\">"+UDID+"</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>"
				+ "<b>"
				+ "<d n=\"FOUND_ACCTID\">" + foundAcctIdxx + "</d>"
				+ "<d n=\"APPLY_NO\">" + applyNoxx + "</d>"
				+ "<d n=\"OUT_FOUND_ID\">" + outFoundIdxx + "</d>"
				+ "<d n=\"IN_FOUND_ID\">" + inFoundIdxx + "</d>"
				+ "<d n=\"AMOUNT\">" + amountxx + "</d>"
				+ "<d n=\"NTD_FEE_ACCTID\">" + ntdFeeAcctIdxx + "</d>"
				+ "<d n=\"FRG_FEE_ACCTID\">" + frgFeeAcctIdxx + "</d>"
				+ "<d n=\"FRG_IN_ACCTID\">" + frgInAcctIdxx + "</d>"
				+ "<d n=\"OUT_CCYID\">" + outCcyIdxx + "</d>"
				+ "<d n=\"IN_CCYID\">" + inCcyIdxx + "</d>"
				+ "<d n=\"FOUND_OUT_STR\">" + foundOutStrxx + "</d>"
				+ "<d n=\"FOUND_IN_STR\">" + foundInStrxx + "</d>"
				+ "</b>" 
				+ "</req>" 
				+ "</trx>";

		// The panel stays hidden and both buttons stay disabled until a successful reply reaches
		// onSoapResult, so the user cannot go on before the fee data arrives.
		cancelButton.setEnabled(false);
		okButton.setEnabled(false);
		panelLayout.setVisibility(View.INVISIBLE);
		showLoadingView();
		// The "Tag" token sends the reply to the fee-query branch of onSoapResult.
		startSoapRequest(soapRequest, "Tag");
	}

	/**
	 * Adds nothing beyond the base class's onResume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
