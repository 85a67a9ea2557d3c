/*
 * Runs a fund redemption screen. onCreate reads the direct-mode flag from the intent, attaches
 * listener objects to the widgets and posts a pay-account query; onResume fills the fund fields
 * from the app's selected fund item. The query reply comes back through onSoapResult under the
 * event "Tag" and is parsed with DOM. Its header gives a message code and text, and on code "0"
 * each r row becomes a FundRedeemEntry in accounts. sendLogout posts a logout whose reply clears
 * the active credential set and leaves the screen.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_Fund;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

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

/**
 * Fund redemption screen. onCreate sends the pay-account query under the tag "Tag", sendLogout sends
 * the logout, and onSoapResult handles both replies by that tag. directMode decides which
 * credentials, service names and navigation targets are used.
 */
public class W_Transaction_Fund_Redeem extends BaseActivity {

	// Widget
	TextView accountIdView;
	TextView purchaseNoView;
	TextView fundNameView;
	TextView investedAmountView;
	TextView currentValueView;
	Button allRedeemButton;
	Button partialRedeemButton;
	TextView currencyView;
	EditText amountInput;
	EditText accountInput;
	TextView okButton;
	TextView cancelButton;
	// Soap
	ArrayList accounts = new ArrayList();
	ArrayList extraEntries = new ArrayList();
	Boolean pendingCheck = Boolean.valueOf(false);
	Boolean buttonsEnabled = Boolean.valueOf(true);
	String requestXml = "";
	/**
	 * Reads false until onCreate copies the intent flag, so every request and navigation made
	 * after onCreate follows the mode the caller passed in.
	 */
	Boolean directMode = Boolean.valueOf(false);

	@Override
	protected void sendLogout() {
		String custId, sessionId;
		if (!directMode) {
			custId = app.custId;
			sessionId = app.sessionId;
		} else {
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}
		// 呼叫 LogoutAPI
		String xml = 
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req>" +
				"<h>" +
				"<d n=\"APPVERSION\">"+app.getAppVersion()+"</d>" +
				"<d n=\"TXSEQ\">" +getTimestamp()+ "</d>" +
				"<d n=\"CUSTID\">"+custId+"</d>" +
				"<d n=\"SERVICE\">LOGOUT</d>" +
				"<d n=\"SESSION_ID\">"+sessionId+"</d>" +
				"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>" +
				"<d n=\"MAC\" />" +
				"<d n=\"UDID\">"+app.getUdid()+"</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/>" +
				"</h>" +
				"</req>" +
				"</trx>";

		// The loading view stays up until the reply handler, showToast or clearSoapTask hides it.
		showLoadingView();
		startSoapRequest(xml, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int optionEnum) {
		Bundle bundle;
		switch (optionEnum) {
		case 1:
			bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", directMode);
			if (!directMode) {
				navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle, true);
			} else {
				navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundle, true);
			}
			break;

		case 3:
			sendLogout();
			break;

		default:
			break;
		}
	}

	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		String msg;
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			msg = "XML Canceled";
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			tag.equals("");
		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String xml, String event) {
		super.onSoapResult(xml, event);
		if (event.equals("Tag")) {
			// An empty reply goes through showToast, which also hides the loading view before the
			// early return.
			if (xml == null || xml.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			try {
				String msgCode = "";
				String msgText = "";
				accounts.clear();
				DocumentBuilderFactory docBuilderFactory = 
						DocumentBuilderFactory.newInstance();
				// Keep the parser from resolving external entities where supported
				try {
					docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException ignored) {
					// feature not supported by this parser
				}
				DocumentBuilder docBuilder = 
						docBuilderFactory.newDocumentBuilder();
				Document document = null;
				byte[] bytes = xml.getBytes();
				ByteArrayInputStream is = new ByteArrayInputStream(bytes);
				document = docBuilder.parse(is);
				document.getDocumentElement().normalize();
				// Collects every d element in the whole reply in document order, including those
				// inside r rows and the body, so a later MSG_CODE or MSG overwrites an earlier
				// one.
				NodeList dList = document.getElementsByTagName("d");
				
				// 取得 MSG Node
				for (int i = 0; i < dList.getLength(); i++) {
					Node node = dList.item(i);
					if (node instanceof Element) {
						String name = ((Element) node).getAttribute("n");
						// getAttribute returns an empty string when n is absent, so such elements
						// match no name and are skipped.
						if (name != null) {
							if (name.equals("MSG_CODE")) {
								Node subNode = ((Element) node).getFirstChild();
								if (subNode != null) {
									// A self-closing MSG_CODE has no child and leaves msgCode as
									// "". That matches neither "0" nor the "F" prefix, so the else
									// branch toasts msgText, which may also be "".
									msgCode = subNode.getNodeValue().trim();
								}
							}

							if (name.equals("MSG")) {
								Node subNode = ((Element) node).getFirstChild();
								if (subNode != null) {
									msgText = subNode.getNodeValue().trim();
								}
							}
						}
					}
				}

				// 依 MSG_CODE 執行相關處理
				if (msgCode.equals("0")) {
					NodeList rList = document.getElementsByTagName("r");
					if (rList != null) {
						for (int i = 0; i < rList.getLength(); i++) {
							Node node = rList.item(i);
							// getChildNodes returns only the direct children of the row, including
							// whitespace text nodes, which the instanceof check filters out. CCYCD
							// goes to code, CCYNAME to name, ACCTID to type, IS_TWD to currency
							// and ACCT_TYPE to amount.
							FundRedeemEntry entry = new FundRedeemEntry(this);
							NodeList subDList = node.getChildNodes();
							for (int j = 0; j < subDList.getLength(); j++) {
								Node subDNode = subDList.item(j);
								if (subDNode instanceof Element) {
									String subDName = ((Element) subDNode).getAttribute("n");
									if (subDName.equals("CCYCD")) {
										Node subNode = ((Element) subDNode).getFirstChild();
										if (subNode != null) {
											entry.code = subNode.getNodeValue().trim();
										}
									}

									if (subDName.equals("CCYNAME")) {
										Node subNode = ((Element) subDNode).getFirstChild();
										if (subNode != null) {
											entry.name = subNode.getNodeValue().trim();
										}
									}

									if (subDName.equals("ACCTID")) {
										Node subNode = ((Element) subDNode).getFirstChild();
										if (subNode != null) {
											entry.type = subNode.getNodeValue().trim();
										}
									}

									if (subDName.equals("IS_TWD")) {
										Node subNode = ((Element) subDNode).getFirstChild();
										if (subNode != null) {
											entry.currency = subNode.getNodeValue().trim();
										}
									}

									if (subDName.equals("ACCT_TYPE")) {
										Node subNode = ((Element) subDNode).getFirstChild();
										if (subNode != null) {
											entry.amount = subNode.getNodeValue().trim();
										}
									}
								}
							}
							accounts.add(entry);
						}
					}
				} else if (msgCode.startsWith("F")) {
					FundRedeemDialogListener listener = new FundRedeemDialogListener(this);
					// The dialog is built on the parent activity as its context, and this branch
					// returns without hiding the loading view.
					new AlertDialog.Builder(getParent()).setMessage(msgText).setNegativeButton("確定", listener).show();
					return;
				} else {
					showToast(msgText);
					return;
				}
			} catch (Exception e) {
				// Any parse or DOM failure, including a missing text value, is logged and shown as
				// the query-failed string, which also hides the loading view.
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}

			// Reached only when the message code is "0".
			hideLoadingView();
		}

		if (event.equals(RequestCodes.LOGOUT_TAG)) {
			if (xml == null || xml.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			// Only the active mode's customer id, password and session id are cleared, and this
			// happens only after a non-empty logout reply.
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
			if (!directMode) {
				navigateWithBundle("Investment", Investment.class, null, true);
			} else {
				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
		}
	}

	@Override
	public void showToast(String toastMsg) {
		Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	void setRequestXml(String requestXml) {
		// Keeps the stored value and the text shown in accountInput in step.
		this.requestXml = requestXml;
		accountInput.setText(requestXml);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras must return a bundle here. A missing bFEDirectMode key reads as false, which
		// selects regular mode.
		directMode = bundle.getBoolean("bFEDirectMode");
		setContentView(R.layout.w_tranction_fund_redeem);
		setupNavBar(R.drawable.backtomainpage, "基金投資", true, true, "基金贖回", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);		
		accountIdView = findViewById(R.id.txtFOUND_ACCTID);
		purchaseNoView = findViewById(R.id.txtMFPRCHNO);
		fundNameView = findViewById(R.id.txtMFNAME);
		investedAmountView = findViewById(R.id.txtMFINVSTAMTX);
		currentValueView = findViewById(R.id.txtMFESTCURVALUEX);
		allRedeemButton = findViewById(R.id.btnAllRedeem);
		buttonsEnabled = true;
		allRedeemButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		allRedeemButton.setOnClickListener(new FundRedeemAllListener(this));
		partialRedeemButton = findViewById(R.id.btnPartialRedeem);
		partialRedeemButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		partialRedeemButton.setOnClickListener(new FundRedeemClearListener(this));
		accountInput = findViewById(R.id.edtIN_ACCTID);
		// Turning off focus keeps the keyboard from opening, so a tap reaches the click listener
		// instead of editing the field.
		accountInput.setCursorVisible(false);
		accountInput.setFocusable(false);
		accountInput.setFocusableInTouchMode(false);
		accountInput.setOnClickListener(new FundRedeemSearchListener(this));
		currencyView = findViewById(R.id.txtCCY);
		amountInput = findViewById(R.id.edtAMOUNT);
		amountInput.setOnTouchListener(new FundRedeemTouchListener(this));
		cancelButton = findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new FundRedeemTransactionListener(this));
		okButton = findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new FundRedeemSubmitListener(this));
		// MF_Pay_ACCT_Q API
		
		String version = app.getAppVersion();
		// TXSEQ is the local time as 14 digits (year, month, day, hour, minute, second).
		String sequence = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String function = "IB.MF_PAY_ACCT_Q";
		// The direct-mode query goes to the DIRECT service prefix instead of IB.
		if (directMode) {
			function = "DIRECT.MF_PAY_ACCT_Q";
		}
		String deviceId = app.getUdid();
		String customerId, sessionId;
		if (!directMode) {
			customerId = app.custId;
			sessionId = app.sessionId;
		} else {
			customerId = app.directCustId;
			sessionId = app.directSessionId;
		}
		String xml =
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req>" +
				"<h>" +
				"<d n=\"APPVERSION\">" + version + "</d>" +
				"<d n=\"TXSEQ\">" + sequence + "</d>" +
				"<d n=\"CUSTID\">" + customerId + "</d>" +
				"<d n=\"SERVICE\">" + function + "</d>" +
				"<d n=\"SESSION_ID\">" + sessionId + "</d>" +
				"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
				"<d n=\"MAC\"/>" +
				"<d n=\"UDID\">" + deviceId + "</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/>" +
				"</h>" +
				"<b>" +
				"<d n=\"ACCT_STYLE\">A</d>" +
				"<d n=\"PURCHASE_METHOD\"></d>" +
				"<d n=\"FOUND_ID\"></d>" +
				"<d n=\"APPLY_NO\"></d>" +
				"</b>" +
				"</req>" +
				"</trx>";

		// The reply is matched by the literal "Tag" in onSoapResult, so both strings must change
		// together.
		showLoadingView();
		startSoapRequest(xml, "Tag");
	}

	@Override
	protected void onResume() {
		// When the selected fund item is null, the views keep whatever text they already had.
		super.onResume();
		FundItem2 fundItem;
		if (!directMode)
			fundItem = app.selectedFundAccount;
		else {
			fundItem = app.directSelectedFundAccount;
		}
		if (fundItem != null) {
			accountIdView.setText(fundItem.acctId);
			purchaseNoView.setText(fundItem.purchaseNo);
			// Shows the fund as code/name/type separated by slashes.
			fundNameView.setText(new StringBuilder(String.valueOf(fundItem.fundCode)).append("/").append(fundItem.fundName).append("/")
					.append(fundItem.fundType).toString());
			// The currency is joined to the amount with no separator; a null currency shows as
			// "null" because of String.valueOf.
			investedAmountView.setText(new StringBuilder(String.valueOf(fundItem.currency)).append(fundItem.investAmount).toString());
			currentValueView.setText(new StringBuilder(String.valueOf(fundItem.currency)).append(fundItem.estimatedValue).toString());
			currencyView.setText(fundItem.currency);
			buttonsEnabled = true;
			allRedeemButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
			partialRedeemButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			// Removes ASCII and full-width commas so the field holds a plain number, for example
			// "12,345" becomes "12345", and then disables the field.
			amountInput.setText(fundItem.investAmount.replace(",", "").replace("，", ""));
			amountInput.setEnabled(false);
		}
	}
}
