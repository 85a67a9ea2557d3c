/*
 * Runs a two-step New Taiwan dollar transfer screen: first a confirm request, then the transfer
 * itself. On creation it builds a confirm request from the TransactionData in the Intent and sends
 * it. The reply fills confirmObject, shows the details, and reveals either an OTP field or a
 * password field. On OK, submitConfirm checks the input and sends a transfer request built from
 * confirmObject. That reply fills resultObject and opens the result screen. onSoapResult routes
 * every reply by the key given to startSoapRequest; otpMode and countDownTimer carry state between
 * the confirm step and the transfer step.
 */
package com.selrovan.android.transaction.ntd;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.service.TransferMode;
import com.selrovan.android.service.CountdownTimer;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.NTDTransferConfirmObject;
import com.selrovan.android.dataitem.NTDTransferResultObject;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/**
 * Activity that owns both round trips. The confirm reply must arrive before any transfer is sent,
 * because the send methods read every request value from confirmObject.
 */
public class Transaction_NTD_Transfer_Confirm extends BaseActivity {
	String title;

	TransactionData transaction;
	/**
	 * Filled by parseImmediateResponse or parseReservationResponse from the server's confirm
	 * reply. The transfer request is built from these fields, including sSERVICE_CODE and
	 * sTRANS_IDENTITY, not from the user's TransactionData.
	 */
	NTDTransferConfirmObject confirmObject;
	/**
	 * Filled by the transaction parsers and attached to transaction.transferResult only when the
	 * reply's MSG_CODE is "0".
	 */
	NTDTransferResultObject resultObject;

	TextView transferTypeView;
	TextView outAccountView;
	TextView inBankView;
	TextView inAccountView;
	TextView memoView;
	LinearLayout transferDateLayout;
	TextView transferDateView;
	TextView amountView;
	TextView transferMemoView;

	/**
	 * Two authentication sections: OTP with identity code and countdown, or password. Both start
	 * hidden, and showConfirmDetails reveals exactly one.
	 */
	LinearLayout passwordOtpLayout;
	TextView identifiedCodeView;
	EditText passwordOtpEdit;
	TextView countdownView;
	LinearLayout passwordMbLayout;
	EditText passwordMbEdit;

	TextView cancelButton;
	TextView okButton;
	/**
	 * Non-null only while an OTP countdown runs. It is created in showConfirmDetails and cancelled
	 * and nulled on submit, on success and when leaving through goToTransactionBank.
	 */
	CountdownTimer countDownTimer;

	/**
	 * A transaction reply with this MSG_CODE shows its message with retryListener instead of
	 * errorListener.
	 */
	final String retryErrorCode = "E301";

	/* Service Codes */
	final String immediateConfirmKey = "NTD_TRANSFER_CONFIRM";
	/**
	 * These four keys tag each startSoapRequest call so onSoapResult can pick the matching parser.
	 * They are not the service names placed inside the request XML.
	 */
	final String reservationConfirmKey = "NTD_BOOK_TRANSFER_CONFIRM";
	final String immediateTransactionKey = "TransferNTDTransactionByImmediate";
	final String reservationTransactionKey = "TransferNTDTransactionByReservation";

	/**
	 * Set once in initViews from transferTiming, so resubmitConfirm can resend the same confirm
	 * request without rebuilding it.
	 */
	String confirmServiceCode = "";
	String confirmRequest = "";

	/**
	 * Never reassigned in this class; passed to every buildRequestXml call.
	 */
	boolean encryptFlag = true;
	/**
	 * Overwritten by whichever confirm builder runs. It holds the IB or DIRECT service name
	 * written into the confirm request XML.
	 */
	String serviceName = "";
	/**
	 * True only after a confirm reply carries a non-empty TRANS_IDENTITY. It decides which field
	 * submitConfirm checks and which of PWD or OTP_PWD the send methods fill.
	 */
	boolean otpMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k_transaction_ntd_transfer_confirm);

		confirmObject = new NTDTransferConfirmObject();
		resultObject = new NTDTransferResultObject();
		Intent intent = getIntent();
		// The transaction extra must be present: initViews reads transferTiming, and the builders
		// read its accounts and amount, with no null check.
		transaction = (TransactionData) intent.getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

		title = "轉帳確認";
		setupNavBar(R.drawable.logos, "", false, true, title, 0, "", false, false);

		onMenuAction(2);

		// initViews must run before resubmitConfirm. Otherwise confirmRequest and
		// confirmServiceCode are still empty strings and an empty request is sent.
		initViews();
		resubmitConfirm();
	}

	private void initViews(){
		transferTypeView = (TextView)findViewById(R.id.Transfer_Type);
		outAccountView = (TextView)findViewById(R.id.Out_Account);
		inBankView = (TextView)findViewById(R.id.In_Bank);
		inAccountView = (TextView)findViewById(R.id.In_Account);
		memoView = (TextView)findViewById(R.id.Common_Account_Memo);
		transferDateLayout = (LinearLayout)findViewById(R.id.layout_Transfer_Date);
		transferDateView = (TextView)findViewById(R.id.Transfer_Date);
		amountView = (TextView)findViewById(R.id.Transfer_Amount);
		transferMemoView = (TextView)findViewById(R.id.Transfer_Memo);

		passwordOtpLayout = (LinearLayout)findViewById(R.id.layout_password_otp);
		identifiedCodeView = (TextView)findViewById(R.id.Identified_Code);
		passwordOtpEdit = (EditText)findViewById(R.id.PASSWORD_OTP);
		countdownView = (TextView)findViewById(R.id.txt_countdown);
		passwordMbLayout = (LinearLayout)findViewById(R.id.layout_password_mb);
		passwordMbEdit = (EditText)findViewById(R.id.PASSWORD_MB);

		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		okButton = (TextView)findViewById(R.id.BTNOK);

		// Picks the confirm key and request body by timing. A value other than Immediate or
		// Reservation leaves both strings empty.
		switch(transaction.transferTiming){
			case Immediate:{
				transferTypeView.setText("即時轉帳");
				// The transfer date row applies only to reservations, so it is hidden here for
				// immediate transfers.
				transferDateLayout.setVisibility(View.GONE);
				confirmServiceCode = immediateConfirmKey;
				confirmRequest = buildImmediateConfirmRequest();
			} break;

			case Reservation:{
				transferTypeView.setText("預約轉帳");
				transferDateLayout.setVisibility(View.VISIBLE);
				confirmServiceCode = reservationConfirmKey;
				confirmRequest = buildReservationConfirmRequest();
			} break;
		}

		cancelButton.setOnClickListener(new ConfirmCancelClickListener(this));
		okButton.setOnClickListener(new ConfirmClickListener(this));

		// Both authentication sections stay hidden until the confirm reply shows which one the
		// server expects.
		passwordOtpLayout.setVisibility(View.GONE);
		passwordMbLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSoapResult(String strData, String serviceCode) {
		super.onSoapResult(strData, serviceCode);

		// An empty or whitespace-only reply never reaches a parser. It clears the spinner and
		// shows the connection-error dialog wired to errorListener.
		if (strData == null || strData.trim().length() <= 0) {
			hideLoadingView();
			showConfirmDialog("資料連線錯誤，請稍候再試！", errorListener);
			return;
		}

		if (strData != null && strData.trim().length() > 0) {
			// Dispatch is by the key passed to startSoapRequest. An unrecognised key falls through
			// every branch, leaving the loading view shown.
			if (immediateConfirmKey.equals(serviceCode)){
				parseImmediateResponse(strData);

			} else if (reservationConfirmKey.equals(serviceCode)){
				parseReservationResponse(strData);

			} else if (immediateTransactionKey.equals(serviceCode)){
				parseImmediateTransactionResult(strData);

			} else if (reservationTransactionKey.equals(serviceCode)){
				parseReservationTransactionResult(strData);
			}
		}
	}

	final void submitConfirm() {
		// Only the field for the current mode is required. An empty field shows a prompt and
		// returns before any request is built.
		if (otpMode){
			if (passwordOtpEdit.getText().toString().trim().length() == 0){
				showDialogMessage("請輸入一次性密碼");
				return;
			}

			// In OTP mode the countdown is stopped and dropped before sending, so its callback
			// does not fire while the transfer is pending. This relies on showConfirmDetails
			// having created the timer whenever otpMode is true.
			countDownTimer.cancel();
			countDownTimer = null;
		}else {
			if (passwordMbEdit.getText().toString().trim().length() == 0){
				showDialogMessage("請輸入網銀密碼");
				return;
			}
		}

		submitTransfer();
	}

	private void submitTransfer(){
		// Immediate transfers pass "1" as NEXT_DAY_FLAG. Every other timing goes down the
		// reservation path.
		if(transaction.transferTiming == TransferTiming.Immediate){
			sendImmediateTransfer("1");
			return;
		}

		sendReservationTransfer();
	}

	/**
	 * Builds parallel key and value lists that buildRequestXml pairs by index, so each
	 * keysRequest.add must stay directly followed by its valuesRequest.add. Account, bank and
	 * amount come from the confirm reply echoed in confirmObject.
	 */
	final void sendImmediateTransfer(String nextDayFlag){
		ArrayList<String> keysRequest = new ArrayList<String>();
		ArrayList<String> valuesRequest = new ArrayList<String>();
		keysRequest.add("OUTACTNO");
		valuesRequest.add(confirmObject.sOUTACTNO);
		keysRequest.add("INBANK");
		valuesRequest.add(confirmObject.sINBANK);
		keysRequest.add("INACTNO");
		valuesRequest.add(confirmObject.sINACTNO);
		keysRequest.add("AMOUNT");
		valuesRequest.add(confirmObject.sAMOUNT);
		keysRequest.add("MEMO");
		String memo = "";
		// The memo is sent as safeText output in Base64 only when non-empty. Otherwise MEMO is
		// sent as an empty string.
		if (confirmObject.sMEMO != null && confirmObject.sMEMO.length() > 0){
			memo = Base64Util.encode(RequestCodes.safeText(confirmObject.sMEMO).getBytes());
		}
		valuesRequest.add(memo);

		keysRequest.add("NEXT_DAY_FLAG");
		valuesRequest.add(nextDayFlag);

		// PWD, TRANS_IDENTITY and OTP_PWD are always sent, and otpMode fills one side. Password
		// mode sends the encrypted password with two empty OTP fields. OTP mode sends an empty
		// PWD, the server's identity and the OTP text as typed.
		keysRequest.add("PWD");
		if (!otpMode) {
			valuesRequest.add(RequestCodes.encryptPassword(app, passwordMbEdit.getText().toString()));
		}else{
			valuesRequest.add("");
		}

		keysRequest.add("TRANS_IDENTITY");
		if (!otpMode) {
			valuesRequest.add("");
		} else {
			valuesRequest.add(confirmObject.sTRANS_IDENTITY);
		}

		keysRequest.add("OTP_PWD");
		if (!otpMode) {
			valuesRequest.add("");
		} else {
			valuesRequest.add(passwordOtpEdit.getText().toString());
		}

		// The service name comes from sSERVICE_CODE in the confirm reply, not from serviceName, so
		// the transfer targets whatever service the server returned.
		String requestParamXML = RequestCodes.buildRequestXml(app, confirmObject.sSERVICE_CODE,
				encryptFlag, transaction.bFEDirectMode, keysRequest, valuesRequest);
		showLoadingView();
		// Tagged with immediateTransactionKey so onSoapResult hands the reply to
		// parseImmediateTransactionResult.
		startSoapRequest(requestParamXML, immediateTransactionKey);
	}

	/**
	 * Parses the immediate transfer reply into resultObject. It then navigates to the result
	 * screen or shows one of three dialogs chosen by MSG_CODE.
	 */
	private void parseImmediateTransactionResult(String soapXML){
		// The spinner is hidden before parsing so that every branch below, including the catch,
		// leaves it hidden.
		hideLoadingView();

		try {
			String strMSG = "";
			String strMSGCODE = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			byte [] byteArray = soapXML.getBytes();
			InputStream inputStream = new ByteArrayInputStream(byteArray);
			Document document = builder.parse(inputStream);

			// normalize text representation
			document.getDocumentElement().normalize();
			// Collects every <d> element in the document at any depth. Each is read by its n
			// attribute; names with no branch below are ignored.
			NodeList content = document.getElementsByTagName("d");

			for (int i = 0; i < content.getLength(); i++) {
				Node currentNode = content.item(i);
				Element valueElement = (Element)currentNode;
				String ntag = valueElement.getAttribute("n");
				if (ntag.compareTo("MSG") == 0) {
					Node current = valueElement.getFirstChild();
					// An element with no child node leaves the earlier value in place. For
					// MSG_CODE that means "", which later falls into the failure branch.
					if (current != null) {
						strMSG = current.getNodeValue();
					}
				} else if (ntag.compareTo("MSG_CODE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						strMSGCODE = current.getNodeValue();
					}
				} else if (ntag.compareTo("OUTACTNO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sOUTACTNO = current.getNodeValue();
					}
				} else if (ntag.compareTo("INBANK") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sINBANK = current.getNodeValue();
					}
				} else if (ntag.compareTo("INBANK_NAME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sINBANK_NAME = current.getNodeValue();
					}
				} else if (ntag.compareTo("INACTNO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sINACTNO = current.getNodeValue();
					}
				} else if (ntag.compareTo("NICK_NAME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sNICK_NAME = current.getNodeValue();
					}
				} else if (ntag.compareTo("AMOUNT") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sAMOUNT = current.getNodeValue();
					}
				} else if (ntag.compareTo("MEMO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sMEMO = current.getNodeValue();
					}
				} else if (ntag.compareTo("SERVICE_TYPE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sSERVICE_TYPE = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANSTYPE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sTRANSTYPE = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANS_IDENTITY") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sTRANS_IDENTITY = current.getNodeValue();
					}
				} else if (ntag.compareTo("FEE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sFEE = current.getNodeValue();
					}
				} else if (ntag.compareTo("ACCTBLX") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sACCTBLX = current.getNodeValue();
					}
				} else if (ntag.compareTo("CCYCD") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sCCYCD = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANSID") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sTRANSID = current.getNodeValue();
					}
				} else if (ntag.compareTo("RPS_DTIME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sRPS_DTIME = current.getNodeValue();
					}
				}
			}

			// Success means the trimmed MSG_CODE equals "0". A reply lacking MSG_CODE keeps the
			// initial "" and is treated as failure.
			if ("0".equals(strMSGCODE.trim())) {
				transaction.transferResult = resultObject;

				// By now submitConfirm has already nulled the timer in OTP mode; this guarded
				// cancel also covers a timer that is still set.
				if (countDownTimer != null){
					countDownTimer.cancel();
					countDownTimer = null;
				}

				Bundle bundle = new Bundle();
				bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transaction);
				// The transaction, now carrying transferResult, is handed to the result screen.
				navigateWithBundle("Transaction_NTD_Transfer_Result", Transaction_NTD_Transfer_Result.class, bundle, true);

			} else {
				// M001 opens a two-button dialog on the parent activity, both buttons sharing one
				// ConfirmDialogClickListener. It does not use showConfirmDialog.
				if ("M001".equals(strMSGCODE.trim())){
					ConfirmDialogClickListener clickListener = new ConfirmDialogClickListener(this);
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getParent());
					dialogBuilder.setMessage(getParent().getString(R.string.confirmTransTitle))
							.setPositiveButton("否", clickListener)
							.setNegativeButton("是", clickListener)
							.show();

				} else if (retryErrorCode.equals(strMSGCODE.trim())){
					// Only retryErrorCode gets retryListener. Every other failure code shows the
					// server's MSG with errorListener.
					showConfirmDialog(strMSG, retryListener);
				} else {
					showConfirmDialog(strMSG, errorListener);
				}
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			showConfirmDialog("轉帳作業失敗，請稍候再試", errorListener);
		}
	}

	/**
	 * Same request layout as sendImmediateTransfer, with the same key/value pairing and
	 * authentication rules. It adds the four schedule fields taken from the reservation confirm
	 * reply and omits NEXT_DAY_FLAG.
	 */
	private void sendReservationTransfer(){
		ArrayList<String> keysRequest = new ArrayList<String>();
		ArrayList<String> valuesRequest = new ArrayList<String>();
		keysRequest.add("OUTACTNO");
		valuesRequest.add(confirmObject.sOUTACTNO);
		keysRequest.add("INBANK");
		valuesRequest.add(confirmObject.sINBANK);
		keysRequest.add("INACTNO");
		valuesRequest.add(confirmObject.sINACTNO);
		keysRequest.add("AMOUNT");
		valuesRequest.add(confirmObject.sAMOUNT);

		keysRequest.add("PAYDATE");
		valuesRequest.add(confirmObject.sPAYDATE);
		keysRequest.add("PAYDATE_END");
		valuesRequest.add(confirmObject.sPAYDATE_END);
		keysRequest.add("CHARGE_MODE");
		valuesRequest.add(confirmObject.sCHARGE_MODE);
		keysRequest.add("CHARGE_DAY");
		valuesRequest.add(confirmObject.sCHARGE_DAY);

		keysRequest.add("MEMO");
		String memo = "";
		if (confirmObject.sMEMO != null && confirmObject.sMEMO.length() > 0) {
			memo = Base64Util.encode(RequestCodes.safeText(confirmObject.sMEMO).getBytes());
		}
		valuesRequest.add(memo);

		keysRequest.add("PWD");
		if (!otpMode) {
			valuesRequest.add(RequestCodes.encryptPassword(app, passwordMbEdit.getText().toString()));
		}else{
			valuesRequest.add("");
		}

		keysRequest.add("TRANS_IDENTITY");
		if (!otpMode) {
			valuesRequest.add("");
		} else {
			valuesRequest.add(confirmObject.sTRANS_IDENTITY);
		}

		keysRequest.add("OTP_PWD");
		if (!otpMode) {
			valuesRequest.add("");
		} else {
			valuesRequest.add(passwordOtpEdit.getText().toString());
		}
		String requestParamXML = RequestCodes.buildRequestXml(app, confirmObject.sSERVICE_CODE,
				encryptFlag, transaction.bFEDirectMode, keysRequest, valuesRequest);
		showLoadingView();
		// Tagged with reservationTransactionKey so the reply reaches
		// parseReservationTransactionResult.
		startSoapRequest(requestParamXML, reservationTransactionKey);
	}

	/**
	 * Mirrors parseImmediateTransactionResult with two differences. It reads PAYDATE_WORDING and
	 * BOOK_WORDING instead of SERVICE_TYPE, FEE and ACCTBLX, and it has no M001 branch.
	 */
	private void parseReservationTransactionResult(String soapXML){
		hideLoadingView();

		try {
			String strMSG = "";
			String strMSGCODE = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			byte [] byteArray = soapXML.getBytes();
			InputStream inputStream = new ByteArrayInputStream(byteArray);
			Document document = builder.parse(inputStream);

			// normalize text representation
			document.getDocumentElement().normalize();
			NodeList content = document.getElementsByTagName("d");

			for (int i = 0; i < content.getLength(); i++) {
				Node currentNode = content.item(i);
				Element valueElement = (Element)currentNode;
				String ntag = valueElement.getAttribute("n");
				if (ntag.compareTo("MSG") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						strMSG = current.getNodeValue();
					}
				} else if (ntag.compareTo("MSG_CODE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						strMSGCODE = current.getNodeValue();
					}
				} else if (ntag.compareTo("OUTACTNO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sOUTACTNO = current.getNodeValue();
					}
				} else if (ntag.compareTo("INBANK") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sINBANK = current.getNodeValue();
					}
				} else if (ntag.compareTo("INBANK_NAME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sINBANK_NAME = current.getNodeValue();
					}
				} else if (ntag.compareTo("INACTNO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sINACTNO = current.getNodeValue();
					}
				} else if (ntag.compareTo("NICK_NAME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sNICK_NAME = current.getNodeValue();
					}
				} else if (ntag.compareTo("AMOUNT") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sAMOUNT = current.getNodeValue();
					}
				} else if (ntag.compareTo("MEMO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sMEMO = current.getNodeValue();
					}
				} else if (ntag.compareTo("PAYDATE_WORDING") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sPAYDATE_WORDING = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANSTYPE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sTRANSTYPE = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANS_IDENTITY") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sTRANS_IDENTITY = current.getNodeValue();
					}
				} else if (ntag.compareTo("BOOK_WORDING") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sBOOK_WORDING = current.getNodeValue();
					}
				} else if (ntag.compareTo("CCYCD") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sCCYCD = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANSID") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sTRANSID = current.getNodeValue();
					}
				} else if (ntag.compareTo("RPS_DTIME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						resultObject.sRPS_DTIME = current.getNodeValue();
					}
				}
			}

			// Same success rule: trimmed MSG_CODE "0". On success it cancels any remaining timer
			// and moves to the result screen.
			if ("0".equals(strMSGCODE.trim())) {
				transaction.transferResult = resultObject;

				if (countDownTimer != null){
					countDownTimer.cancel();
					countDownTimer = null;
				}

				Bundle bundle = new Bundle();
				bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transaction);
				navigateWithBundle("Transaction_NTD_Transfer_Result", Transaction_NTD_Transfer_Result.class, bundle, true);

			} else {
				// Retry versus plain error is decided only by retryErrorCode. Every other code,
				// including M001, shows the server's MSG with errorListener.
				if (retryErrorCode.equals(strMSGCODE.trim())){
					showConfirmDialog(strMSG, retryListener);
				}else {
					showConfirmDialog(strMSG, errorListener);
				}
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			showConfirmDialog("轉帳作業失敗，請稍候再試", errorListener);
		}
	}

	/**
	 * Resets otpMode before resending, so the mode is decided afresh by the next confirm reply
	 * rather than carried over from an earlier one.
	 */
	final void resubmitConfirm() {
		otpMode = false;
		showLoadingView();
		// Sends the request prepared in initViews under the matching confirm key, which routes the
		// reply to one of the two confirm parsers.
		startSoapRequest(confirmRequest, confirmServiceCode);
	}

	/**
	 * Parses the immediate confirm reply into confirmObject. The values stored here are the ones
	 * later sent by sendImmediateTransfer.
	 */
	private void parseImmediateResponse(String soapXML){
		hideLoadingView();

		try {
			String strMSG = "";
			String strMSGCODE = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			byte [] byteArray = soapXML.getBytes();
			InputStream inputStream = new ByteArrayInputStream(byteArray);
			Document document = builder.parse(inputStream);

			// normalize text representation
			document.getDocumentElement().normalize();
			// Same <d>/n-attribute scan as the other parsers. Repeated names keep the last
			// non-empty value.
			NodeList content = document.getElementsByTagName("d");

			for (int i = 0; i < content.getLength(); i++) {
				Node currentNode = content.item(i);
				Element valueElement = (Element)currentNode;
				String ntag = valueElement.getAttribute("n");
				if (ntag.compareTo("MSG") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						strMSG = current.getNodeValue();
					}
				} else if (ntag.compareTo("MSG_CODE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						strMSGCODE = current.getNodeValue();
					}
				} else if (ntag.compareTo("OUTACTNO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sOUTACTNO = current.getNodeValue();
					}
				} else if (ntag.compareTo("INBANK") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sINBANK = current.getNodeValue();
					}
				} else if (ntag.compareTo("INBANK_NAME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sINBANK_NAME = current.getNodeValue();
					}
				} else if (ntag.compareTo("INACTNO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sINACTNO = current.getNodeValue();
					}
				} else if (ntag.compareTo("NICK_NAME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sNICK_NAME = current.getNodeValue();
					}
				} else if (ntag.compareTo("AMOUNT") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sAMOUNT = current.getNodeValue();
					}
				} else if (ntag.compareTo("MEMO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sMEMO = current.getNodeValue();
					}
				} else if (ntag.compareTo("SERVICE_CODE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sSERVICE_CODE = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANSTYPE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sTRANSTYPE = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANS_IDENTITY") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sTRANS_IDENTITY = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANS_IDENTITY_SHOW") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sTRANS_IDENTITY_SHOW = current.getNodeValue();
					}
				} else if (ntag.compareTo("COUNTDOWN_SEC") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sCOUNTDOWN_SEC = current.getNodeValue();
					}
				} else if (ntag.compareTo("CCYCD") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sCCYCD = current.getNodeValue();
					}
				}
			}

			// showConfirmDetails runs inside this try. An exception there, such as a non-numeric
			// COUNTDOWN_SEC, is caught below and shown as the check-failed dialog.
			if ("0".equals(strMSGCODE.trim())) {
				showConfirmDetails();

			} else {
				// Any non-"0" code shows the server's MSG with errorListener; the confirm step has
				// no retry branch.
				showConfirmDialog(strMSG, errorListener);
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			showConfirmDialog("轉帳檢測失敗，請稍候再試", errorListener);
		}
	}

	/**
	 * Reservation version of parseImmediateResponse. It also stores PAYDATE, PAYDATE_END,
	 * CHARGE_MODE, CHARGE_DAY and PAYDATE_WORDING, which showConfirmDetails and
	 * sendReservationTransfer need.
	 */
	private void parseReservationResponse(String soapXML){
		hideLoadingView();

		try {
			String strMSG = "";
			String strMSGCODE = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			byte [] byteArray = soapXML.getBytes();
			InputStream inputStream = new ByteArrayInputStream(byteArray);
			Document document = builder.parse(inputStream);

			// normalize text representation
			document.getDocumentElement().normalize();
			NodeList content = document.getElementsByTagName("d");

			for (int i = 0; i < content.getLength(); i++) {
				Node currentNode = content.item(i);
				Element valueElement = (Element)currentNode;
				String ntag = valueElement.getAttribute("n");
				if (ntag.compareTo("MSG") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						strMSG = current.getNodeValue();
					}
				} else if (ntag.compareTo("MSG_CODE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						strMSGCODE = current.getNodeValue();
					}
				} else if (ntag.compareTo("OUTACTNO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sOUTACTNO = current.getNodeValue();
					}
				} else if (ntag.compareTo("INBANK") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sINBANK = current.getNodeValue();
					}
				} else if (ntag.compareTo("INBANK_NAME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sINBANK_NAME = current.getNodeValue();
					}
				} else if (ntag.compareTo("INACTNO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sINACTNO = current.getNodeValue();
					}
				} else if (ntag.compareTo("NICK_NAME") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sNICK_NAME = current.getNodeValue();
					}
				} else if (ntag.compareTo("AMOUNT") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sAMOUNT = current.getNodeValue();
					}
				} else if (ntag.compareTo("PAYDATE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sPAYDATE = current.getNodeValue();
					}
				} else if (ntag.compareTo("PAYDATE_END") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sPAYDATE_END = current.getNodeValue();
					}
				} else if (ntag.compareTo("CHARGE_MODE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sCHARGE_MODE = current.getNodeValue();
					}
				} else if (ntag.compareTo("CHARGE_DAY") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sCHARGE_DAY = current.getNodeValue();
					}
				} else if (ntag.compareTo("MEMO") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sMEMO = current.getNodeValue();
					}
				} else if (ntag.compareTo("SERVICE_CODE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sSERVICE_CODE = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANSTYPE") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sTRANSTYPE = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANS_IDENTITY") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sTRANS_IDENTITY = current.getNodeValue();
					}
				} else if (ntag.compareTo("TRANS_IDENTITY_SHOW") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sTRANS_IDENTITY_SHOW = current.getNodeValue();
					}
				} else if (ntag.compareTo("COUNTDOWN_SEC") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sCOUNTDOWN_SEC = current.getNodeValue();
					}
				} else if (ntag.compareTo("CCYCD") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sCCYCD = current.getNodeValue();
					}
				} else if (ntag.compareTo("PAYDATE_WORDING") == 0) {
					Node current = valueElement.getFirstChild();
					if (current != null) {
						confirmObject.sPAYDATE_WORDING = current.getNodeValue();
					}
				}
			}

			// Success shows the details and the authentication field; failure shows the server's
			// MSG. Exceptions, including those from showConfirmDetails, end in the catch below.
			if ("0".equals(strMSGCODE.trim())) {
				showConfirmDetails();

			} else {
				showConfirmDialog(strMSG, errorListener);
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			showConfirmDialog("轉帳檢測失敗，請稍候再試", errorListener);
		}
	}

	/**
	 * Built when the activity instance is created and passed to showConfirmDialog for every
	 * non-retry failure and for the empty-reply case.
	 */
	ConfirmCallback errorListener = new ConfirmSuccessListener(this);

	/**
	 * Used only when a transaction reply's MSG_CODE equals retryErrorCode.
	 */
	private ConfirmCallback retryListener = new ConfirmNextListener(this);

	/**
	 * Builds the immediate confirm XML from the user's TransactionData. It also sets serviceName
	 * with an IB or DIRECT prefix chosen by bFEDirectMode.
	 */
	private String buildImmediateConfirmRequest(){
		if (!transaction.bFEDirectMode){
			serviceName = "IB.NTD_TRANSFER_CONFIRM";
		} else {
			serviceName = "DIRECT.NTD_TRANSFER_CONFIRM";
		}

		ArrayList<String> keysRequest = new ArrayList<String>();
		ArrayList<String> valuesRequest = new ArrayList<String>();
		keysRequest.add("OUTACTNO");
		// The debit account comes from outAcct.sACCTID, while the credit side uses inAcct.sBANK_ID
		// and inAcct.sACCT_ID.
		valuesRequest.add(transaction.outAcct.sACCTID);
		keysRequest.add("INBANK");
		valuesRequest.add(transaction.inAcct.sBANK_ID);
		keysRequest.add("INACTNO");
		valuesRequest.add(transaction.inAcct.sACCT_ID);
		keysRequest.add("AMOUNT");
		valuesRequest.add(transaction.amount);
		keysRequest.add("MEMO");
		// The note passes through safeText, then its bytes are Base64-encoded before being sent as
		// MEMO.
		String memo = Base64Util.encode(RequestCodes.safeText(transaction.transferNote).getBytes());
		valuesRequest.add(memo);

		return RequestCodes.buildRequestXml(app, serviceName, encryptFlag,
				transaction.bFEDirectMode, keysRequest, valuesRequest);
	}

	/**
	 * Reservation confirm builder. It uses the same account fields as the immediate builder plus
	 * the schedule from transaction.bookingTransfer.
	 */
	private String buildReservationConfirmRequest(){
		if (!transaction.bFEDirectMode){
			serviceName = "IB.NTD_BOOK_TRANSFER_CONFIRM";
		} else {
			serviceName = "DIRECT.NTD_BOOK_TRANSFER_CONFIRM";
		}

		ArrayList<String> keysRequest = new ArrayList<String>();
		ArrayList<String> valuesRequest = new ArrayList<String>();
		keysRequest.add("OUTACTNO");
		valuesRequest.add(transaction.outAcct.sACCTID);
		keysRequest.add("INBANK");
		valuesRequest.add(transaction.inAcct.sBANK_ID);
		keysRequest.add("INACTNO");
		valuesRequest.add(transaction.inAcct.sACCT_ID);
		keysRequest.add("AMOUNT");
		valuesRequest.add(transaction.amount);

		keysRequest.add("PAYDATE");
		valuesRequest.add(transaction.bookingTransfer.sPAYDATE);
		keysRequest.add("PAYDATE_END");
		valuesRequest.add(transaction.bookingTransfer.sPAYDATE_END);
		keysRequest.add("CHARGE_MODE");
		valuesRequest.add(transaction.bookingTransfer.sCHARGE_MODE);
		keysRequest.add("CHARGE_DAY");
		valuesRequest.add(transaction.bookingTransfer.sCHARGE_DAY);

		keysRequest.add("MEMO");
		String memo = "";
		// A null or empty note is sent as an empty MEMO rather than being encoded.
		if (transaction.transferNote != null && transaction.transferNote.length() > 0){
			memo = Base64Util.encode(RequestCodes.safeText(transaction.transferNote).getBytes());
		}
		valuesRequest.add(memo);

		return RequestCodes.buildRequestXml(app, serviceName, encryptFlag, transaction.bFEDirectMode,
				keysRequest, valuesRequest);
	}

	/**
	 * Renders the confirm reply and picks the authentication mode. It is called only after
	 * MSG_CODE "0", from inside a parser's try block.
	 */
	private void showConfirmDetails(){
		// Replaces the label initViews set with the TRANSTYPE text the server returned.
		transferTypeView.setText(confirmObject.sTRANSTYPE);
		outAccountView.setText(confirmObject.sOUTACTNO);
		inBankView.setText(confirmObject.sINBANK + " - " + confirmObject.sINBANK_NAME);
		inAccountView.setText(confirmObject.sINACTNO);
		// The nickname row appears only for a non-empty NICK_NAME. Otherwise it is cleared and
		// removed from layout.
		if(confirmObject.sNICK_NAME != null && confirmObject.sNICK_NAME.length() > 0){
			memoView.setText(confirmObject.sNICK_NAME);
			memoView.setVisibility(View.VISIBLE);
		}else{
			memoView.setText("");
			memoView.setVisibility(View.GONE);
		}

		// For reservations, CHARGE_MODE "1" shows PAYDATE and any other mode shows
		// PAYDATE_WORDING. A null value leaves the row's existing text.
		if (transaction.transferTiming == TransferTiming.Reservation){
			if ("1".equals(confirmObject.sCHARGE_MODE)){
				if (confirmObject.sPAYDATE != null)
					transferDateView.setText(confirmObject.sPAYDATE);
			} else {
				if (confirmObject.sPAYDATE_WORDING != null)
					transferDateView.setText(confirmObject.sPAYDATE_WORDING);
			}
		}

		// The amount is shown after the currency code, for example CCYCD plus the formatAmount
		// result for AMOUNT.
		amountView.setText(confirmObject.sCCYCD + " " + RequestCodes.formatAmount(confirmObject.sAMOUNT));
		transferMemoView.setText(confirmObject.sMEMO);

		// A non-empty TRANS_IDENTITY selects OTP mode: it shows TRANS_IDENTITY_SHOW, starts the
		// countdown and reveals the OTP section.
		if (confirmObject.sTRANS_IDENTITY != null && confirmObject.sTRANS_IDENTITY.length() > 0){
			otpMode = true;
			identifiedCodeView.setText(confirmObject.sTRANS_IDENTITY_SHOW);

			// Seconds become milliseconds: COUNTDOWN_SEC "120" gives 120000, counted down in 1000
			// ms ticks. A null or non-numeric value throws here, which the calling parser's catch
			// reports.
			long countdownMillis = Long.parseLong(confirmObject.sCOUNTDOWN_SEC) * 1000;
			// Any earlier timer is cancelled first, so a repeated confirm does not leave two
			// countdowns running.
			if (countDownTimer != null){
				countDownTimer.cancel();
				countDownTimer = null;
			}
			countDownTimer = new CountdownTimer(countdownMillis, 1000, timerListener);
			countDownTimer.start();

			passwordOtpLayout.setVisibility(View.VISIBLE);

		} else {
			// Without a transaction identity, the password section is shown and otpMode stays
			// false.
			passwordMbLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stops any running countdown, then returns to K_Transaction_Bank2 with the same transaction,
	 * so no timer callback outlives the screen.
	 */
	final void goToTransactionBank(){
		if (countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transaction);
		navigateWithBundle("K_Transaction_Bank2", K_Transaction_Bank2.class, bundle, true);
	}

	/**
	 * The listener given to each CountdownTimer created in showConfirmDetails. It is built once
	 * when the activity instance is created.
	 */
	private TransferMode timerListener = new TransferCountdownCallback(this);
}
