/*
 * Runs the keyword search screen for card stores. onCreate wires the keyword field, a tap-only
 * city field and the search button, then sends an MB.Q_CITY request tagged "Tag". onSoapResult
 * parses that reply with DOM: it reads MSG_CODE and MSG from the d elements, then turns each r
 * record into a SearchAreaItem in searchAreaList. An error code either raises a dialog or, through
 * the overridden showToast, goes back to CreditCard_Offers. A cancel and a successful reply both
 * end by hiding the loading view.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class Srv_Bons_Store_Search extends BaseActivity {
	EditText keywordInputText;
	EditText cityInputText;
	TextView searchButton;
	/**
	 * Filled by onSoapResult with one SearchAreaItem per r record of the MB.Q_CITY reply, in reply
	 * order.
	 */
	ArrayList searchAreaList = new ArrayList();

	/* 选单选项处理 */
	@Override
	public void onOptionSelected(int id) {
		switch (id) {
		case 1:
			navigateWithBundle("CreditCard_Offers", CreditCard_Offers.class,
					null, true);
			break;
		}
	}

	@Override
	public void clearSoapTask(String methodName) {
		super.clearSoapTask(methodName);
		// Runs when a request is cancelled. Only "Tag" gets a toast, and the loading view is
		// hidden for any method name.
		if (methodName.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled",
					Toast.LENGTH_LONG).show();
		} else if (methodName.equals("")) {
		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String rawData, String methodName) {
		super.onSoapResult(rawData, methodName);

		// Replies other than "Tag" skip straight to hideLoadingView at the end, and so does
		// "Tag1", whose branch is empty.
		if (methodName.equals("Tag")) {
			if (rawData != null && !rawData.equals("")) {
				try {
					int i;
					String nodeName;
					String nodeValue;
					Node x;
					String msgCode = "";
					String msgName = "";

					// 创建document对象
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					// Refuses DOCTYPE declarations where the parser supports that feature. A
					// parser that rejects the feature throws ParserConfigurationException, which
					// is swallowed so parsing still goes ahead.
					try {
						dbf.setFeature(
								"http://apache.org/xml/features/disallow-doctype-decl",
								true);
					} catch (ParserConfigurationException ignored) {
						// 解析器不支援此设定时照常解析
					}
					DocumentBuilder builder = dbf.newDocumentBuilder();
					{
						ByteArrayInputStream sbs = null;
						Document doc = null;
						{
							byte[] bsData = rawData.getBytes();
							sbs = new ByteArrayInputStream(bsData);
							doc = builder.parse(sbs);
							doc.getDocumentElement().normalize();
							x = null;
						}
						// getElementsByTagName walks the whole document in order, so every d
						// element is scanned, including those inside r records. A later MSG_CODE
						// or MSG overwrites an earlier one, and an empty element such as <d
						// n="MSG_CODE"/> has no child and keeps the previous value.
						NodeList ps = doc.getElementsByTagName("d");
						for (i = 0; i < ps.getLength(); i++) {
							x = ps.item(i);
							if (x instanceof Element) {
								nodeName = ((Element) x).getAttribute("n");
								if (nodeName == null)
									continue;
								if (nodeName.equals("MSG_CODE")) {
									x = ((Element) x).getFirstChild();
									if (x == null)
										continue;
									msgCode = x.getNodeValue().trim();
								}
								if (nodeName.equals("MSG")) {
									x = ((Element) x).getFirstChild();
									if (x == null)
										continue;
									msgName = x.getNodeValue().trim();
								}
							}
						}

						// "0" is success and falls through to the records. A code starting with F
						// shows msgName in a dialog on the parent activity, wired to
						// SearchDialogFinishListener. Any other code, including "" when no
						// MSG_CODE text came back, goes to showToast, which also leaves this
						// screen.
						if (msgCode.equals("0")) {
						} else if (msgCode.startsWith("F")) {
							SearchDialogFinishListener fdl = new SearchDialogFinishListener(
									this);
							new AlertDialog.Builder(getParent())
									.setMessage(msgName)
									.setNegativeButton("確定", fdl).show();
							return;
						} else {
							showToast(msgName);
							return;
						}
						// Each record's child d elements are matched on their n attribute: ZIPCODE
						// text goes into name and FILLER text into code. A record with neither is
						// still added, with neither field assigned.
						NodeList rs = doc.getElementsByTagName("r");
						if (rs != null) {
							for (i = 0; i < rs.getLength(); i++) {
								x = rs.item(i);
								SearchAreaItem areaItem = new SearchAreaItem(
										this);
								NodeList ns = x.getChildNodes();
								for (int m = 0; m < ns.getLength(); m++) {
									x = ns.item(m);
									if (x instanceof Element) {
										nodeName = ((Element) x)
												.getAttribute("n");
										if (nodeName.equals("ZIPCODE")) {
											x = ((Element) x).getFirstChild();
											if (x == null)
												continue;
											nodeValue = x.getNodeValue().trim();
											areaItem.name = nodeValue;
										}
										if (nodeName.equals("FILLER")) {
											x = ((Element) x).getFirstChild();
											if (x == null)
												continue;
											nodeValue = x.getNodeValue().trim();
											areaItem.code = nodeValue;
										}
									}
								}

								searchAreaList.add(areaItem);
							}
						}
					}
				} catch (Exception x) {
					// Parse and DOM errors are logged, then showToast reports the failure, hides
					// loading and returns to CreditCard_Offers.
					Logger.logDebug("Exception", x.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
			} else {
				showToast(getString(R.string.QuaryFailed));
				return;
			}
		}
		if (methodName.equals("Tag1")) {
		}
		// Reached after a "Tag" reply with code "0" and for every other method name.
		hideLoadingView();
	}

	/**
	 * Overridden so that every message shown through it also hides the loading view and navigates
	 * back to CreditCard_Offers. Callers return right after calling it.
	 */
	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
		navigateWithBundle("CreditCard_Offers", CreditCard_Offers.class, null,
				true);
	}

	/**
	 * The city field takes no focus or typing (see onCreate), so its text is set through this
	 * method.
	 */
	void setCityText(String city) {
		cityInputText.setText(city);
	}

	@Override
	public void onCreate(Bundle p_bundle) {
		super.onCreate(p_bundle);
		setContentView(R.layout.srv_bons_store_search);

		setupNavBar((int) R.drawable.backtomainpage, "信用卡優惠", true, true,
				"關鍵搜尋", R.drawable.logos, "", false, true);
		onMenuAction(2);

		keywordInputText = (EditText) findViewById(R.id.SRVBONSKEYWORD);
		cityInputText = (EditText) findViewById(R.id.SRVBONSCITY);
		// These three calls keep the city field from taking focus or showing a cursor, so no
		// keyboard opens and a tap reaches SearchAreaClickListener.
		cityInputText.setCursorVisible(false);
		cityInputText.setFocusable(false);
		cityInputText.setFocusableInTouchMode(false);
		cityInputText.setOnClickListener(new SearchAreaClickListener(this));
		searchButton = (TextView) findViewById(R.id.SRVBONSSEARCHOK);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		/*
		 * ** request MB.Q_CITY
		 */
		String appVersion = app.getAppVersion();
		// TXSEQ is the current local time as 14 digits, from year down to second on a 24-hour
		// clock, so two requests in the same second carry the same value.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		String txSEQ = formatter.format(c.getTime());// transaction sequence
		String service = "MB.Q_CITY";
		String channelCode = app.getChannelCode();
		String udid = app.getUdid();
		String qryType = "S";

		// Server-filled header fields such as MSG_CODE, MSG and RPS_DTIME are sent as empty
		// elements. The body carries only QRY_TYPE "S".
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>" + "<req>" + "<h>" + "<d n=\"APPVERSION\">"
				+ appVersion + "</d>" + "<d n=\"TXSEQ\">" + txSEQ + "</d>"
				+ "<d n=\"CUSTID\" />" + "<d n=\"SERVICE\">" + service + "</d>"
				+ "<d n=\"SESSION_ID\"/>" + "<d n=\"CHANNEL_CODE\">"
				+ channelCode + "</d>" + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"
				+ udid + "</d>" + "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>" + "</h>" + "<b>" + "<d n=\"QRY_TYPE\">"
				+ qryType + "</d>" + "</b>" + "</req>" + "</trx>";

		// The loading view stays up until onSoapResult or clearSoapTask hides it.
		showLoadingView();
		startSoapRequest(xmlStr, "Tag");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard for whichever view holds focus, then clears focus from the view
		// focused at that point.
		View view = getWindow().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
		View view1 = getWindow().getCurrentFocus();

		if (view1 != null) {
			view1.clearFocus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
