/*
 * Drives a confirmation screen for a currency transfer: onCreate reads the transfer details from
 * the launching intent, sends a rate-quote request tagged "Tag", and shows a loading view.
 * onSoapResult parses the "Tag" reply into the quote* fields, fills the views and starts a
 * once-a-second countdown that tickCountdown keeps reposting until the quote expires and the OK
 * button is disabled. A reply tagged "Tag1" is parsed into the unprefixed fields and forwarded in
 * a Bundle to the result screen. Both replies share one rule: only MSG_CODE "0" counts as success,
 * codes starting with "F" raise a dialog, and any other code leaves this screen.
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
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.service.Base64Util;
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

public class W_Transaction_FRXTransfer_NTF_Confirm extends BaseActivity
{
	/**
	 * Selects the direct-channel customer id, session id and service name in onCreate, and is
	 * passed back as "bFEDirectMode" on every navigation away from this screen.
	 */
	Boolean		directMode = false;
	/**
	 * The initial* fields are copied from the intent extras in onCreate; all but the legal code
	 * feed the quote request or the views and the result Bundle.
	 */
	String		initialOutAccount = "";		// 轉出帳號
	String		initialInAccount = "";			// 轉入帳號
	String		initialCcyCode = "";				// 外幣幣別
	String		initialTrfCcyCode = "";		// 轉換幣別
	String		initialTrfAmount = "";			// 轉換金額
	String		initialLegalCode = "";			// 外匯資金來源
	String		initialLegalDesc = "";			// 外匯資金來源
	String		initialMemo = "";				// 交易備註
    EditText passwordView;

	/**
	 * The quote* fields, costRate, offerRate, countdownSeconds, mdsInfo and transactionMac are
	 * filled only from the "Tag" reply; a field the reply omits keeps its previous value.
	 */
	String		quoteTransferType = "";
	String		quoteOutAccount = "";
	String		quoteInAccount = "";
	String		quoteOutCurrencyCode = "";
	String		quoteOutCurrencyName = "";
	String		quoteInCurrencyCode = "";
	String		quoteInCurrencyName = "";
	String		quoteTransferCurrencyCode = "";
	String		quoteTransferCurrencyName = "";
	String		quoteOutAmount = "";
	String		quoteInAmount = "";
	String		quoteRate = "";
	String		costRate = "";
	String		offerRate = "";
	/**
	 * Whole number of seconds the quote stays valid, kept as text; tickCountdown parses it on
	 * every tick, so it must hold an integer string once the countdown starts.
	 */
	String		countdownSeconds = "";
	String		mdsInfo = "";
	String		transactionMac = "";
	String		rpsDateTime;
    TextView outAccountView;
    TextView inAccountView;
    TextView outAmountView;
    TextView inAmountView;
    TextView rateView;
    TextView legalCodeView;
    TextView memoView;

	Handler handler = new Handler();
	/**
	 * Runnable posted with a one-second delay; tickCountdown reposts it or cancels it, and
	 * onDestroy removes it.
	 */
	Runnable countdownTask = new ConfirmRunnable2(this);
	/**
	 * Number of ticks already run; it is compared against countdownSeconds to decide when the
	 * quote has run out.
	 */
	int countdownTicks = 0;
    TextView countdownView;
    TextView countdownNoteView;
    LinearLayout countdownLayout;

    TextView cancelButton;
    TextView okButton;

	/**
	 * Filled only from the "Tag1" reply and then copied into the Bundle for the result screen.
	 */
	String		transactionType;
	String		outAccount;
	String		inAccount;
	String		outCurrencyCode;
	String		outCurrencyName;
	String		inCurrencyCode;
	String		inCurrencyName;
	String		transferCurrencyCode;
	String		transferCurrencyName;
	String		outAmount;
	String		inAmount;
	String		rate;
	String		negoNo;
	String		availableBalance;
	String		legalCode;
	String		legalDesc;

	@Override
	public void onOptionSelected(int option)
	{
		// No option has an action; case 0 only breaks.
		switch (option)
		{
			case 0:
				break;
		}
	}

	@Override
	public void clearSoapTask(String xmlc)
	{
		// The LOGOUT_TAG case shows a toast and the empty-string case does nothing, but the
		// loading view is hidden in every case.
		super.clearSoapTask(xmlc);
		if (xmlc.equals(RequestCodes.LOGOUT_TAG))
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		else if (xmlc.equals(""))
			;
		hideLoadingView();
	}	

	@Override
	public void onSoapResult(String xmlc, String tag)
	{
		super.onSoapResult(xmlc, tag);
		// Routes on the request tag: "Tag" is the quote reply requested in onCreate, and "Tag1" is
		// the transaction reply.
		if (tag.equals("Tag"))
		{
			if (xmlc != null && !xmlc.equals(""))
			{
				String msgCode = "";
				String msg = "";
				String responseTime = "";
				
				try
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					byte[] bytesEncoded = xmlc.getBytes();
					Document doc = builder.parse(new ByteArrayInputStream(bytesEncoded));
					doc.getDocumentElement().normalize();
					// Each field arrives as a d element whose n attribute names it; a missing
					// attribute gives an empty string from getAttribute, which matches no key, so
					// that element is skipped.
					NodeList nodes = doc.getElementsByTagName("d");
					
					for (int i = 0; i < nodes.getLength(); i++)
					{
						Node child = nodes.item(i);
						if (child instanceof Element)
						{
							Element ele = (Element)child;
							String attr = ele.getAttribute("n");
							
							if (attr != null)
							{
								// Only the element's first child text is taken and trimmed; if a
								// name appears twice, the later element overwrites the earlier
								// one.
								if (attr.equals("MSG_CODE"))
									if (ele.getFirstChild() != null) msgCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("MSG"))
									if (ele.getFirstChild() != null) msg = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("RPS_DTIME"))
									if (ele.getFirstChild() != null) responseTime = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("TRNS_TYPE"))
									if (ele.getFirstChild() != null) quoteTransferType = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("OUT_ACCT"))
									if (ele.getFirstChild() != null) quoteOutAccount = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("IN_ACCT"))
									if (ele.getFirstChild() != null) quoteInAccount = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("OUT_CCYCD"))
									if (ele.getFirstChild() != null) quoteOutCurrencyCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("OUT_CCYNAME"))
									if (ele.getFirstChild() != null) quoteOutCurrencyName = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("IN_CCYCD"))
									if (ele.getFirstChild() != null) quoteInCurrencyCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("IN_CCYNAME"))
									if (ele.getFirstChild() != null) quoteInCurrencyName = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("TRF_CCYCD"))
									if (ele.getFirstChild() != null) quoteTransferCurrencyCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("TRF_CCYNAME"))
									if (ele.getFirstChild() != null) quoteTransferCurrencyName = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("OUT_AMT"))
									if (ele.getFirstChild() != null) quoteOutAmount = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("IN_AMT"))
									if (ele.getFirstChild() != null) quoteInAmount = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("RATE"))
									if (ele.getFirstChild() != null) quoteRate = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("COST_RATE"))
									if (ele.getFirstChild() != null) costRate = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("O_RATE"))
									if (ele.getFirstChild() != null) offerRate = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("COUNTDOWN_SEC"))
									if (ele.getFirstChild() != null) countdownSeconds = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("MDS_INFO"))
									if (ele.getFirstChild() != null) mdsInfo = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("TRANS_MAC"))
									if (ele.getFirstChild() != null) transactionMac = ele.getFirstChild().getNodeValue().trim();
							}
						}
					}
					
					// Any code other than "0" is treated as a failure, including a missing
					// MSG_CODE: msgCode then stays "", which does not start with "F", so the user
					// gets a toast with an empty message and is sent back to the entry screen.
					if (!msgCode.equals("0"))
					{
						// Codes starting with "F" keep the user here behind a dialog built on the
						// parent activity; the dialog's button is handled by
						// ConfirmCancelDialogListener2.
						if (msgCode.startsWith("F"))
						{
							ConfirmCancelDialogListener2 listener = new ConfirmCancelDialogListener2(this);
							new AlertDialog.Builder(getParent()).setMessage(msg).setNegativeButton("確定", listener).show();
						}
						else
						{
							showToast(msg);
							Bundle bundle = new Bundle();
							bundle.putBoolean("bFEDirectMode", directMode);
							// Returns to the entry screen and carries directMode so that the same
							// channel is used again.
							navigateWithBundle("W_Transaction_FRXTransfer_NTF", W_Transaction_FRXTransfer_NTF.class, bundle, true);
						}
						return;
					}
				}
				catch (Exception e)
				{
					Logger.logDebug("Exception", e.getMessage());
					// showToast also hides the loading view, so the spinner is cleared on a parse
					// failure as well.
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				
				// Only reached when MSG_CODE is "0". The account and amount views show values from
				// the reply, but the legal description and memo views show the values from the
				// intent.
				outAccountView.setText(quoteOutAccount);
				inAccountView.setText(quoteInAccount);
				// Amount text is formatted as name(code) amount, for example "Dollar(USD) 100".
				outAmountView.setText(quoteOutCurrencyName + "(" + quoteOutCurrencyCode + ") " + quoteOutAmount);
				inAmountView.setText(quoteInCurrencyName + "(" + quoteInCurrencyCode + ") " + quoteInAmount);
				legalCodeView.setText(initialLegalDesc);
				rateView.setText(quoteRate);
				memoView.setText(initialMemo);
				countdownView.setText(countdownSeconds);
				rpsDateTime = responseTime;
				
				// Removing any pending tick before posting keeps a single countdown running if a
				// second quote reply arrives.
				handler.removeCallbacks(countdownTask);
				handler.postDelayed(countdownTask, 1000);
				
				hideLoadingView();
			}
			else
				showToast("伺服器無回應！");
		}
		else if (tag.equals("Tag1"))
		{
			if (xmlc != null && !xmlc.equals(""))
			{
				String msgCode = "";
				String msg = "";
				String responseTime = "";
				// Sequence number from the reply, forwarded to the result screen only on the
				// non-"F" failure path.
				String txseq = "";
				
				try
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					byte[] bytesEncoded = xmlc.getBytes();
					Document doc = builder.parse(new ByteArrayInputStream(bytesEncoded));
					doc.getDocumentElement().normalize();
					NodeList nodes = doc.getElementsByTagName("d");
					
					for (int i = 0; i < nodes.getLength(); i++)
					{
						Node child = nodes.item(i);
						if (child instanceof Element)
						{
							Element ele = (Element)child;
							String attr = ele.getAttribute("n");
							
							if (attr != null)
							{
								if (attr.equals("MSG_CODE"))
									if (ele.getFirstChild() != null) msgCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("MSG"))
									if (ele.getFirstChild() != null) msg = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("RPS_DTIME"))
									if (ele.getFirstChild() != null) responseTime = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("TXSEQ"))
									if (ele.getFirstChild() != null) txseq = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("TRNS_TYPE"))
									if (ele.getFirstChild() != null) transactionType = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("OUT_ACCT"))
									if (ele.getFirstChild() != null) outAccount = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("IN_ACCT"))
									if (ele.getFirstChild() != null) inAccount = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("OUT_CCYCD"))
									if (ele.getFirstChild() != null) outCurrencyCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("OUT_CCYNAME"))
									if (ele.getFirstChild() != null) outCurrencyName = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("IN_CCYCD"))
									if (ele.getFirstChild() != null) inCurrencyCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("IN_CCYNAME"))
									if (ele.getFirstChild() != null) inCurrencyName = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("TRF_CCYCD"))
									if (ele.getFirstChild() != null) transferCurrencyCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("TRF_CCYNAME"))
									if (ele.getFirstChild() != null) transferCurrencyName = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("OUT_AMT"))
									if (ele.getFirstChild() != null) outAmount = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("IN_AMT"))
									if (ele.getFirstChild() != null) inAmount = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("RATE"))
									if (ele.getFirstChild() != null) rate = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("NEGO_NO"))
									if (ele.getFirstChild() != null) negoNo = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("AVBAL"))
									if (ele.getFirstChild() != null) availableBalance = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("LEGL_CODE"))
									if (ele.getFirstChild() != null) legalCode = ele.getFirstChild().getNodeValue().trim();
								if (attr.equals("LEGL_DESC"))
									if (ele.getFirstChild() != null) legalDesc = ele.getFirstChild().getNodeValue().trim();
							}
						}
					}
					
					// Same success rule as the quote reply: "F" codes show a dialog handled by
					// ConfirmCancelDialogListenerB, and other non-"0" codes go straight to the
					// result screen with only the code, message and TXSEQ.
					if (!msgCode.equals("0"))
					{
						if (msgCode.startsWith("F"))
						{
							ConfirmCancelDialogListenerB listener = new ConfirmCancelDialogListenerB(this);
							new AlertDialog.Builder(getParent()).setMessage(msg).setNegativeButton("確定", listener).show();
						}
						else
						{
							Bundle bundle = new Bundle();
							bundle.putBoolean("bFEDirectMode", directMode);
							bundle.putString("MSG_CODE", msgCode);
							bundle.putString("MSG", msg);
							bundle.putString("TXSEQ", txseq);
							navigateWithBundle("W_Transaction_FRXTransfer_NTF_Result", W_Transaction_FRXTransfer_NTF_Result.class, bundle, false);
							hideLoadingView();
						}
						return;
					}
				}
				catch (Exception e)
				{
					Logger.logDebug("Exception", e.getMessage());
					// showToast hides the loading view; the user stays on this screen.
					showToast("交易傳輸錯誤");
					return;
				}
				
				// The raw values are kept as defaults. If a decode throws, the names decoded
				// before it keep their decoded text and the rest stay raw, because the catch is
				// empty.
				String decodedOutCurrencyName = outCurrencyName;
				String decodedInCurrencyName = inCurrencyName;
				String decodedTransferCurrencyName = transferCurrencyName;
				String decodedLegalDesc = legalDesc;
				String decodedMemo = initialMemo;
				try
				{
					decodedOutCurrencyName = Base64Util.decodeString(outCurrencyName);
					decodedInCurrencyName = Base64Util.decodeString(inCurrencyName);
					decodedTransferCurrencyName = Base64Util.decodeString(transferCurrencyName);
					decodedLegalDesc = Base64Util.decodeString(legalDesc);
					decodedMemo = Base64Util.decodeString(initialMemo);
				}
				catch (Exception e)
				{
				}
				
				// The keys match the reply's field names, so the result screen reads the same
				// names as the server reply. LEGL_DESC is filled from the intent value, and MEMO
				// holds the decoded memo from the intent.
				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", directMode);
				bundle.putString("MSG_CODE", msgCode);
				bundle.putString("TRNS_TYPE", transactionType);
				bundle.putString("OUT_ACCT", outAccount);
				bundle.putString("IN_ACCT", inAccount);
				bundle.putString("OUT_CCYCD", outCurrencyCode);
				bundle.putString("OUT_CCYNAME", decodedOutCurrencyName);
				bundle.putString("IN_CCYCD", inCurrencyCode);
				bundle.putString("IN_CCYNAME", decodedInCurrencyName);
				bundle.putString("TRF_CCYCD", transferCurrencyCode);
				bundle.putString("TRF_CCYNAME", decodedTransferCurrencyName);
				bundle.putString("OUT_AMT", outAmount);
				bundle.putString("IN_AMT", inAmount);
				bundle.putString("RATE", rate);
				bundle.putString("NEGO_NO", negoNo);
				bundle.putString("AVBAL", availableBalance);
				bundle.putString("LEGL_CODE", legalCode);
				bundle.putString("LEGL_DESC", initialLegalDesc);
				bundle.putString("MEMO", decodedMemo);
				bundle.putString("RPS_DTIME", responseTime);
				navigateWithBundle("W_Transaction_FRXTransfer_NTF_Result", W_Transaction_FRXTransfer_NTF_Result.class, bundle, false);
				hideLoadingView();
			}
			else
				showToast("伺服器無回應！");
		}
	}
	
	/**
	 * Runs once per second. The value shown is countdownSeconds minus the ticks already run. With
	 * countdownSeconds "30", the first tick shows 30 again (the reply already put "30" on screen)
	 * and the thirtieth tick shows 1. Because the tick count then reaches 30, that same tick
	 * disables OK, hides the countdown row and shows the expiry note.
	 */
	public void tickCountdown()
	{
		int remainingSeconds = Integer.parseInt(countdownSeconds) - countdownTicks;
		countdownView.setText(remainingSeconds + "");
		countdownTicks++;
		
		if (countdownTicks >= Integer.parseInt(countdownSeconds))
		{
			// No repost on expiry, so the handler stops ticking and the OK button stays disabled
			// unless a new quote reply reposts the task.
			handler.removeCallbacks(countdownTask);
			okButton.setEnabled(false);
			countdownLayout.setVisibility(View.GONE);
			countdownNoteView.setText(countdownSeconds + "秒到期無法繼續進行交易，請取消返回");
		}
		else
		{
			// Clearing before reposting keeps a single pending tick at a time.
			handler.removeCallbacks(countdownTask);
			handler.postDelayed(countdownTask, 1000);
		}
	}

	/**
	 * Every toast also hides the loading view, so error paths that end in showToast never need a
	 * separate hideLoadingView call.
	 */
	@Override
	public void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The launching intent must carry extras; each value is read with a String cast, so an
		// absent key leaves the field null instead of "".
		Bundle bundle = getIntent().getExtras();
		directMode = bundle.getBoolean("bFEDirectMode");
		initialOutAccount = (String)bundle.get("OUT_ACCT");
		initialInAccount = (String)bundle.get("IN_ACCT");
		initialCcyCode = (String)bundle.get("CCYCD");
		initialTrfCcyCode = (String)bundle.get("TRF_CCYCD");
		initialTrfAmount = (String)bundle.get("TRF_AMT");
		initialLegalCode = (String)bundle.get("LEGL_CODE");
		initialLegalDesc = (String)bundle.get("LEGL_DESC");
		initialMemo = (String)bundle.get("MEMO");

		setContentView(R.layout.w_tranction_frxtransfer_ntf_confirm);
		setupNavBar(R.drawable.logos, "", false, false, "臺幣轉外幣確認", 0, "", false, false);
		// Called after setContentView so that the layout exists before the views are looked up
		// below.
		onMenuAction(2);
		
		outAccountView = ((TextView)this.findViewById(R.id.txtOUT_ACCT));
		inAccountView = ((TextView)this.findViewById(R.id.txtIN_ACCT));
		outAmountView = ((TextView)this.findViewById(R.id.txtOUT_AMT));
		inAmountView = ((TextView)this.findViewById(R.id.txtIN_AMT));
		rateView = ((TextView)this.findViewById(R.id.txtRATE));
		legalCodeView = ((TextView)this.findViewById(R.id.txtLEGL_CODE));
		memoView = ((TextView)this.findViewById(R.id.txtMEMO));
		countdownLayout = ((LinearLayout)this.findViewById(R.id.llCOUNTDOWN_SEC));
		countdownView = ((TextView)this.findViewById(R.id.txtCOUNTDOWN_SEC));
		countdownNoteView = ((TextView)this.findViewById(R.id.txtCOUNTDOWN_SEC_NOTE));
		passwordView = (EditText)this.findViewById(R.id.edtIBPWD);
		
		cancelButton = ((TextView)this.findViewById(R.id.BTNCANCEL));
        // Buttons are wired before the request is sent, but OK is only disabled later by
        // tickCountdown once the quote expires.
        cancelButton.setOnClickListener(new ConfirmModeSwitchListener(this));
		
		okButton = ((TextView)this.findViewById(R.id.BTNOK));
        okButton.setOnClickListener(new ConfirmSubmitListener(this));

		String appVersion = app.getAppVersion();
		// Request sequence is the local time to the second as 14 digits, so two requests made
		// within the same second carry the same value.
		String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String service = "IB.FRGN_RATE_GET";
		String udid = app.getUdid();
		String custId = "";
		String sessionId = "";
		// Normal mode uses the logged-in customer and session with the IB service; direct mode
		// switches all three to the direct-channel values.
		if (!directMode)
		{
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			custId = app.directCustId;
			service = "DIRECT.FRGN_RATE_GET";
			sessionId = app.directSessionId;
		}

		// Built by plain concatenation: field values are inserted as they are. The header leaves
		// MAC and the reply fields empty, and TRNS_TYPE is always 1.
		String req = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
		+ "<trx><req><h><d n=\"APPVERSION\">"  + appVersion
		+ "</d><d n=\"TXSEQ\">" + txSeq
		+ "</d><d n=\"CUSTID\">" + custId
		+ "</d><d n=\"SERVICE\">" + service
		+ "</d><d n=\"SESSION_ID\">" + sessionId
		+ "</d><d n=\"CHANNEL_CODE\">"  + app.getChannelCode() + "</d><d n=\"MAC\"/><d n=\"UDID\">" + udid
		+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>"
		+ "</h><b><d n=\"TRNS_TYPE\">" + 1
		+ "</d><d n=\"OUT_ACCT\">" + initialOutAccount
		+ "</d><d n=\"IN_ACCT\">" + initialInAccount
		+ "</d><d n=\"CCYCD\">" + initialCcyCode
		+ "</d><d n=\"TRF_CCYCD\">" + initialTrfCcyCode
		+ "</d><d n=\"TRF_AMT\">" + initialTrfAmount
		+ "</d></b></req></trx>";
		
		// The reply comes back through onSoapResult with tag "Tag"; the loading view shown next
		// stays up until a reply or error path hides it.
		startSoapRequest(req, "Tag");
		
		showLoadingView();
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		// Cancels any pending tick so that tickCountdown does not run after the screen is
		// destroyed.
		handler.removeCallbacks(countdownTask);
	}

	@Override protected void onResume()
	{
		// Only defers to the base class; the countdown is not restarted or resynced here.
		super.onResume();
	}
}
