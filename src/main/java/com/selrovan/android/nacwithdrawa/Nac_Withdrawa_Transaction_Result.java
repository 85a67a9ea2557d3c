/*
 * Shows the outcome of a cardless withdrawal. onCreate reads the transaction data from the intent
 * and binds the views, then showResult fills the fields from the intent extras, loads the notice
 * into the web view and colours the deadline inside the memo. The OK button goes through
 * confirmLeave, whose dialog listeners can return to the account info screen. The logout option
 * sends a SOAP LOGOUT request, and onSoapResult clears the session when the reply is non-empty.
 */
package com.selrovan.android.nacwithdrawa;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;

import vc.android.log.Logger;

public class Nac_Withdrawa_Transaction_Result extends WebPageActivity {
	private TextView resultText = null;
	private TextView applyDateText = null;
	private TextView transferTypeText = null;
	private TextView accText = null;
	private TextView amountText = null;
	private TextView bankCodeText = null;
	private TextView seqNoText = null;
	private TextView memoText = null;
	private TextView okButton = null;
	private String accNo = "";
	private String amount = "";
	private String transferType = "";
	private String applyDate = "";
	private String deadline = "";
	private String seqNo = "";
	private Activity parentActivity = null;
	private TransactionData paramInfo = null;

	// Colours the first occurrence of key inside format.
	private void highlightText(TextView view, String format, String key, int color) {
		SpannableString result = new SpannableString(format);
		// Only the first match is coloured. For example, key "x" in "axbx" colours index 1 up to
		// 2. showResult always builds format around key, so a match exists when it calls this
		// method.
		int pos = format.indexOf(key);
		result.setSpan(new ForegroundColorSpan(color), pos, pos + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(result);
		view.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight keeps touched text from being shaded once LinkMovementMethod is
		// set.
		view.setHighlightColor(Color.TRANSPARENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nac_withdrawa_transaction_result);

		// parentActivity is the host for the leave dialog that confirmLeave builds.
		parentActivity = getParent();
		setupNavBar(R.drawable.logos, "", false, true, "無卡提款結果", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		// showResult reads paramInfo.sysParaItem without a null check, so the intent must carry
		// TRANSACTION_DATA with sysParaItem filled in.
		paramInfo = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		// bindViews must run before showResult, because showResult writes into the views and the
		// web view that bindViews sets up.
		bindViews();
		showResult();
	}

	/**
	 * Called by ResultCancelListener when the user confirms leaving the result screen.
	 */
	final void goToAccInfo() {
		navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);
	}

	private void bindViews() {

		resultText = (TextView) findViewById(R.id.Transfer_Result);
		applyDateText = (TextView) findViewById(R.id.Apply_Date);
		transferTypeText = (TextView) findViewById(R.id.Transfer_Type);
		accText = (TextView) findViewById(R.id.Acc);
		amountText = (TextView) findViewById(R.id.Amount);
		bankCodeText = (TextView) findViewById(R.id.Bank_Code);
		seqNoText = (TextView) findViewById(R.id.SeqNo);
		memoText = (TextView) findViewById(R.id.Result_Memo);
		okButton = (TextView) findViewById(R.id.BTNOK);
		setupWebView();
		okButton.setOnClickListener(clickListener);
	}

	private void showResult() {
		// With no extras at all, the fields keep their "" defaults. A single missing key yields
		// null, which the checks below skip, so the view keeps its layout text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			accNo = bundle.getString(RequestCodes.ACCOUNT_NO);
			amount = bundle.getString(RequestCodes.AMOUNT);
			seqNo = bundle.getString(RequestCodes.SEQ_NO);
			transferType = bundle.getString(RequestCodes.TRANSFER_TYPE);
			applyDate = bundle.getString(RequestCodes.APPLY_DATE);
			deadline = bundle.getString(RequestCodes.DEADLINE);
		}
		resultText.setText("交易成功");
		// The bank code shown is a fixed literal and is not read from the intent.
		bankCodeText.setText("805");
		if (accNo != null)
			accText.setText(accNo);
		// The amount is shown only when formatAmount returns a non-null value for it.
		if (amount != null && RequestCodes.formatAmount(amount) != null)
			amountText.setText("NTD " + RequestCodes.formatAmount(amount));
		if (seqNo != null)
			seqNoText.setText(seqNo);
		if (transferType != null)
			transferTypeText.setText(transferType);
		if (applyDate != null)
			applyDateText.setText(applyDate);
		webView.setFocusable(false);
		// The parameter value is either a URL to load or encoded HTML content.
		if (paramInfo.sysParaItem.sPARAVALUE != null && paramInfo.sysParaItem.sPARAVALUE.toLowerCase().startsWith("http")) {
			String urlStr = paramInfo.sysParaItem.sPARAVALUE;
			webView.loadUrl(urlStr.trim());
		} else {
			String data = RequestCodes.unescapeHtml(paramInfo.sysParaItem.sPARAVALUE);
			Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE", "" + paramInfo.sysParaItem.sPARAVALUE);
			Logger.logDebug("decodePrecautionsXML strMemo", "" + data);
			webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		}
		// Blanking a null deadline keeps the text "null" out of the memo and gives highlightText a
		// non-null key.
		if (deadline == null)
			deadline = "";
		String result_memo = "請你於" + deadline + "前至本行ATM輸入「銀行代碼」、「提款序號」、「無卡提款密碼」、「提款金額」進行提款";
		int color = Color.parseColor("#eb2200");
		highlightText(memoText, result_memo, deadline, color);
	}

	/**
	 * The 取消 button is paired with ResultDismissListener, which acts only on BUTTON_POSITIVE and
	 * closes the dialog. The 確定 button is paired with ResultCancelListener, which acts only on
	 * BUTTON_NEGATIVE and returns to account info.
	 */
	final void confirmLeave() {
		ResultDismissListener confirmDismissListener = new ResultDismissListener(this);
		ResultCancelListener confirmCancelListener = new ResultCancelListener(this);
		RequestCodes.createConfirmDialog(parentActivity, "", "您即將離開此頁面，頁面將不保留，請確認提款序號已記錄，並於15分鐘內完成無卡提款。", "取消", confirmDismissListener,
			"確定", confirmCancelListener).show();
	}
	/**
	 * Initialised with the instance, before onCreate runs, so bindViews can attach it to the OK
	 * button.
	 */
	View.OnClickListener clickListener = new ResultClickListener(this);

	/**
	 * Sends the logout request. The reply comes back in onSoapResult under LOGOUT_TAG. MAC,
	 * MSG_CODE, MSG and RPS_DTIME are sent empty.
	 */
	@Override
	protected void sendLogout() {
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<trx>" + "<req>" + "<h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">" + getTimestamp()
			+ "</d>" + "<d n=\"CUSTID\">" + app.custId + "</d>" + "<d n=\"SERVICE\">LOGOUT</d>" + "<d n=\"SESSION_ID\">" + app.sessionId + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()
			+ "</d>" + "<d n=\"MAC\" />" + "<d n=\"UDID\">" + app.getUdid() + "</d>" + "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>" + "<d n=\"RPS_DTIME\"/>" + "</h>" + "</req>" + "</trx>";
		showLoadingView();
		// The reply is handled asynchronously in onSoapResult, which hides the loading view shown
		// just above.
		startSoapRequest(xmlStr, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onSoapResult(String result, String tag) {
		// The base class sees every reply first, and this override only adds handling for the
		// logout tag.
		super.onSoapResult(result, tag);
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			// Any non-empty reply counts as a successful logout. The stored customer id, password
			// and session are cleared before returning to account info. A null or empty reply
			// keeps them and only shows a toast.
			if ((result != null) && !result.equals("")) {
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				hideLoadingView();
				navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);
			} else {
				hideLoadingView();
				showToast("伺服器無回應！ ");
			}
		}
	}

	@Override
	public void onOptionSelected(int index) {
		hideKeyboard();
		// Only option index 3 acts here, and it sends the logout request.
		switch (index) {
		case 3: {
			sendLogout();
			break;
		}
		}
	}
}
