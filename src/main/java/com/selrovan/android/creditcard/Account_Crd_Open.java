/*
 * Shows the credit card activation screen: on creation it sends a query for the customer's cards
 * that are not yet activated, and later handles the activation request and logout through the same
 * SOAP callback. Every request is a hand-built XML envelope passed to startSoapRequest with a tag
 * string. onSoapResult switches on that tag: "Tag" fills the card list, "Tag1" reports activation,
 * and LOGOUT_TAG clears the session. Helper listener classes, each given this activity, handle the
 * card picker, the date picker, cancel and submit, and call back into fields such as cardNoField
 * and into showMaskedCardNo.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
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

public class Account_Crd_Open extends BaseActivity {

	/**
	 * Holds one CardItem per card returned by the query; it is cleared at the start of each parse
	 * so a repeated query does not duplicate entries.
	 */
	ArrayList cards = new ArrayList();
	/**
	 * Keeps the unmasked card number picked by the user, while cardNoField only shows the masked
	 * form.
	 */
	String cardNo = "";
	EditText cardNoField;
	EditText birthdayField;
	EditText expiryMonthField;
	EditText expiryYearField;
	EditText passwordField;
	TextView cancelButton;
	TextView okButton;

	/***********************************************************************
	 * Logout request
	 ***********************************************************************/
	@Override
	protected void sendLogout() {
		// The logout envelope carries the current session fields, and the LOGOUT_TAG tag routes
		// the reply to the logout branch of onSoapResult.
		String sendStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
				+ app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp()
				+ "</d><d n=\"CUSTID\">" + app.custId
				+ "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + app.sessionId
				+ "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid()
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

		showLoadingView();
		startSoapRequest(sendStr, RequestCodes.LOGOUT_TAG);
	}

	/***********************************************************************
	 * Menu Action
	 ***********************************************************************/
	@Override
	public void onOptionSelected(int itemID) {
		// Menu id 1 returns to the card main screen and id 3 logs out; any other id is ignored.
		switch (itemID) {
		case 1: { // home
			navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
			break;
		}
		case 3: { // logout
			sendLogout();
			break;
		}
		default:
			break;
		}
	}

	/***********************************************************************
	 * SOAP
	 ***********************************************************************/
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(Account_Crd_Open.this, "XML Canceled",
					Toast.LENGTH_LONG).show();
		} else if (tag.equals("")) {

		}
		// The loading view is hidden for every cancelled tag, not only for logout.
		hideLoadingView();
	}

	/***********************************************************************
	 * SOAP Result
	 ***********************************************************************/
	@Override
	public void onSoapResult(final String result, final String tag) {

		super.onSoapResult(result, tag);

		// "Tag" is the tag used by the card query sent from onCreate.
		if (tag.equals("Tag")) { // Get Card
			// A null or empty reply means no response; showToast also hides the loading view, so
			// returning here does not leave the spinner up.
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			try {
				String msgCode = "";
				String msg = "";

				cards.clear();

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte[] xmlContent;
				xmlContent = result.getBytes();
				Document document = db.parse(new ByteArrayInputStream(
						xmlContent));
				document.getDocumentElement().normalize();

				// Scans every "d" element in the document and keeps the text of those named
				// MSG_CODE and MSG; if a name appears more than once, the last one wins.
				NodeList nlDataList = document.getElementsByTagName("d");

				for (int i = 0; i < nlDataList.getLength(); i++) {

					Node nNode = nlDataList.item(i);

					if (nNode instanceof Element) {
						Element eElement = (Element) nNode;

						String name = eElement.getAttribute("n");
						if (name != null) {
							if (name.equals("MSG_CODE")) {
								Node firstChild = eElement.getFirstChild();
								if (firstChild != null) {
									msgCode = firstChild.getNodeValue().trim();
								}
							}

							if (name.equals("MSG")) {
								Node firstChild = eElement.getFirstChild();
								if (firstChild != null) {
									msg = firstChild.getNodeValue().trim();
								}
							}
						}
					}
				}

				// Only the exact code "0" counts as success; any other value, including an empty
				// code from a reply without MSG_CODE, takes the failure branch.
				if (msgCode.equals("0")) { // success

					NodeList nodeList = document.getElementsByTagName("r");

					if (nodeList != null) {
						for (int i = 0; i < nodeList.getLength(); i++) {

							Node n = nodeList.item(i);
							// Each "r" element becomes one CardItem, and only its child named
							// CARD_NO is read; a row without one still gets added, with cardNo
							// left unset here.
							CardItem item = new CardItem(this);
							NodeList nodes = n.getChildNodes();
							for (int j = 0; j < nodes.getLength(); j++) {
								Node node = nodes.item(j);
								if (node instanceof Element) {
									String name = ((Element) node)
											.getAttribute("n");
									if (name.equals("CARD_NO")) {
										Node firstChild = ((Element) node)
												.getFirstChild();
										if (firstChild != null) {
											item.cardNo = firstChild
													.getNodeValue().trim();
										}
									}
								}
							}
							cards.add(item);
						}
					}

				} else {
					// Codes starting with "F" show the server message in a dialog on the parent
					// activity, and its button is wired to FinishOpenOnCancelListener.
					if (msgCode.startsWith("F")) {
						DialogInterface.OnClickListener listener = new FinishOpenOnCancelListener(
								this);
						new AlertDialog.Builder(getParent())
								.setMessage(msg)
								.setNegativeButton("確定", listener).show();
					} else {
						showToast(msg);
						// E99999 shows the message and then sends the user back to the card main
						// screen; other codes only show the message.
						if (msgCode.equals("E99999")) {
							navigateWithBundle("Account_Crd",
									Account_Crd.class, null, true);
						}
					}
					return;
				}

			} catch (Exception e) {
				// Any parse or DOM failure is logged and reported with the generic query-failed
				// string, and the method returns before hideLoadingView.
				Logger.logDebug("Exception", e.getMessage());
				String mes = getString(R.string.QuaryFailed);
				showToast(mes);
				return;
			}

			hideLoadingView();
		} else if (tag.equals("Tag1")) { // Open Card
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			try {
				String msgCode = "";
				String msg = "";

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte[] xmlContent;
				xmlContent = result.getBytes();
				Document document = db.parse(new ByteArrayInputStream(
						xmlContent));
				document.getDocumentElement().normalize();

				NodeList nlDataList = document.getElementsByTagName("d");

				for (int i = 0; i < nlDataList.getLength(); i++) {

					Node nNode = nlDataList.item(i);

					if (nNode instanceof Element) {
						Element eElement = (Element) nNode;

						String name = eElement.getAttribute("n");
						if (name != null) {
							if (name.equals("MSG_CODE")) {
								Node firstChild = eElement.getFirstChild();
								if (firstChild != null) {
									msgCode = firstChild.getNodeValue().trim();
								}
							}

							if (name.equals("MSG")) {
								Node firstChild = eElement.getFirstChild();
								if (firstChild != null) {
									msg = firstChild.getNodeValue().trim();
								}
							}
						}
					}
				}

				// Success does nothing inside the try, so control falls through to the success
				// toast and navigation after it.
				if (msgCode.equals("0")) { // success

				} else {
					if (msgCode.startsWith("F")) {
						DialogInterface.OnClickListener listener = new ExitOpenOnCancelListener(
								this);
						new AlertDialog.Builder(getParent())
								.setMessage(msg)
								.setNegativeButton("確定", listener).show();
					} else {
						showToast(msg);
						if (msgCode.equals("E99999")) {
							navigateWithBundle("Account_Crd",
									Account_Crd.class, null, true);
						}
					}
					return;
				}

			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				String mes = getString(R.string.QuaryFailed);
				showToast(mes);
				return;
			}

			hideLoadingView();
			Toast.makeText(Account_Crd_Open.this, "信用卡開卡成功。",
					Toast.LENGTH_LONG).show();
			navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
		} else if (tag.equals(RequestCodes.LOGOUT_TAG)) { // logout
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			} else {
				// Session fields on the shared app object are cleared before leaving, so later
				// screens see no logged-in customer.
				app.custId = null;
				app.password = null;
				app.sessionId = null;

				hideLoadingView();
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			}
		}
	}

	/***********************************************************************
	 * Show Toast
	 ***********************************************************************/
	@Override
	public void showToast(String result) {
		// Hides the loading view as well, which lets the error paths end a request with a single
		// call.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	/***********************************************************************
	 * Initialize view
	 ***********************************************************************/
	@Override
	public void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		setContentView(R.layout.account_crd_open);

		// Setup NavBar
		super.setupNavBar(R.drawable.backtomainpage, "信用卡", true, true, "信用卡開卡服務",
				R.drawable.btn_logout, "登出", true, true);
		onMenuAction(0);

		// CARD_NO
		cardNoField = (EditText) findViewById(R.id.CARD_NO);
		// The field is made non-editable and non-focusable so that a tap opens the card picker
		// instead of the keyboard.
		cardNoField.setCursorVisible(false);
		cardNoField.setFocusable(false);
		cardNoField.setFocusableInTouchMode(false);
		cardNoField.setOnClickListener(new CardPickerClickListener(this));

		// BIRTHDAY
		birthdayField = (EditText) findViewById(R.id.BIRTHDAY);
		// The birthday field is also non-focusable, so its value comes only from the dialog opened
		// by ShowDialogClickListener.
		birthdayField.setCursorVisible(false);
		birthdayField.setFocusable(false);
		birthdayField.setFocusableInTouchMode(false);
		ShowDialogClickListener dateListener = new ShowDialogClickListener(this);
		birthdayField.setOnClickListener(dateListener);

		// EXPIRYMONTH
		expiryMonthField = (EditText) findViewById(R.id.EXPIRYMONTH);
		// EXPIRYYEAR
		expiryYearField = (EditText) findViewById(R.id.EXPIRYYEAR);
		// IBPWD
		passwordField = (EditText) findViewById(R.id.IBPWD);

		// BTNCANCEL
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		GoToCardClickListener cancelListener = new GoToCardClickListener(this);
		cancelButton.setOnClickListener(cancelListener);

		// BTNOK
		okButton = (TextView) findViewById(R.id.BTNOK);
		SubmitClickListener submitListener = new SubmitClickListener(this);
		okButton.setOnClickListener(submitListener);

		// Send Soap Request
		String appversion = app.getAppVersion();
		// TXSEQ is the current local time as 14 digits, year through seconds.
		SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		String txseq = dfDate.format(c.getTime());
		String udid = app.getUdid();
		// The card query asks for the IB.NON_OPEN_CARD_QRY service with the stored customer and
		// session ids.
		String sendStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
				+ appversion + "</d><d n=\"TXSEQ\">" + txseq + "</d><d n=\"CUSTID\">" + app.custId
				+ "</d><d n=\"SERVICE\">IB.NON_OPEN_CARD_QRY</d><d n=\"SESSION_ID\">" + app.sessionId
				+ "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\"/><d n=\"UDID\">"
				+ udid + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

		showLoadingView();
		// The loading view shown just before this stays up until onSoapResult or clearSoapTask
		// hides it.
		startSoapRequest(sendStr, "Tag");
	}

	/***********************************************************************
	 * DatePicker Setting
	 ***********************************************************************/
	private DatePickerDialog.OnDateSetListener birthdayDateListener = new BirthdayDateNoOpListener(
			this);

	/**
	 * Both listener fields are created with this activity when the instance is built, before
	 * onCreate runs.
	 */
	private DatePickerDialog.OnDateSetListener expiryDateListener = new BirthdayDateSetListener(
			this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Calendar c = Calendar.getInstance();

		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog birthdayDlg = null;
		switch (id) {
		// Dialog id 1 builds a date picker on the parent activity, starting at today and reporting
		// through expiryDateListener; Calendar.MONTH is zero-based, which matches what
		// DatePickerDialog expects, and any other id returns null.
		case 1:
			birthdayDlg = new DatePickerDialog(getParent(), expiryDateListener,
					cyear, cmonth, cday);
			birthdayDlg.setTitle("");
			break;
		}
		return birthdayDlg;
	}

	/**
	 * Stores the raw number and shows a masked form: a 16-character value such as 1234567812345678
	 * becomes 1234********5678, while any other length is shown unchanged.
	 */
	void showMaskedCardNo(String cardNo) {
		this.cardNo = cardNo;
		String maskedCardNo = cardNo;
		if (cardNo.length() == 16) {
			String prefix = cardNo.substring(0, 4);
			String postfix = cardNo.substring(12, 16);
			String maskStr = "********";
			maskedCardNo = prefix + maskStr + postfix;
		}
		cardNoField.setText(maskedCardNo);
	}

	/***********************************************************************
	 * Override onResume
	 ***********************************************************************/
	@Override
	protected void onResume() {
		super.onResume();
	}
}
