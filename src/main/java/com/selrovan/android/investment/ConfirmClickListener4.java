/*
 * Handles the confirm button on the fixed-charge change confirmation screen. If the cut-off has
 * passed, it first asks the user to accept next-business-day processing. It then checks the
 * password and the prospectus toggle, and builds and sends a signed XML request. The body is
 * assembled from the activity's fields, and the password is encrypted with DesCipher under the
 * session key and then Base64-encoded. A MAC over the body, computed with the same key and the
 * transaction sequence, goes into the header. SubmitConfirmListener calls submit back when the
 * user confirms.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class ConfirmClickListener4 implements View.OnClickListener {

	final W_Transaction_Fund_FixedChg_Confirm activity;
	
	ConfirmClickListener4(W_Transaction_Fund_FixedChg_Confirm activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 超過當日截收時間時，先確認是否以次營業日交易
		if(activity.isNextDayTrans.equals("Y")) {
			// The dialog's negative button is labelled 確定 and its positive button 取消.
			// SubmitConfirmListener runs submit only for the negative button.
			SubmitConfirmListener submitConfirmListener = new SubmitConfirmListener(this);
			new AlertDialog.Builder(activity.getParent())
				.setMessage("此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
				.setPositiveButton("取消", submitConfirmListener)
				.setNegativeButton("確定", submitConfirmListener)
				.show();
		}
		else {
			// 否則，繼續API流程
			submit();
		}
	}
	
	void submit() {
		// Both checks return before any request is built, leaving the screen as it is so the user
		// can correct the input.
		if(activity.passwordEdit.getText().toString().equals("")) {
			Toast.makeText(activity, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
			return;
		}
		if(!activity.discloseToggle.isChecked()) {
			Toast.makeText(activity, "您已了解該基金公開說明書內容?", Toast.LENGTH_LONG).show();
			return;
		}
		
		// 繼續API流程
		
		String foundStr = Base64Util.encode(activity.foundStr.getBytes());
		String appVersion = activity.app.getAppVersion();
		// The same timestamp is sent as TXSEQ and also fed into computeMac, so the header value
		// and the MAC input must come from this one variable.
		String txSeq = activity.getTimestamp();
		// Direct mode switches the service name, customer ID and session ID to their
		// direct-session counterparts; the session key, UDID and version are shared.
		String service = (activity.directMode ? "DIRECT.MF_FIXED_CHG_APPLY" : "IB.MF_FIXED_CHG_APPLY");
		String udid = activity.app.getUdid();
		String custId = (activity.directMode ? activity.app.directCustId : activity.app.custId);
		String sessionId = (activity.directMode ? activity.app.directSessionId : activity.app.sessionId);
		String sessionKey = activity.app.getDesKey();
		String pw = activity.passwordEdit.getText().toString();
		// The password is encrypted with the session key bytes and then Base64-encoded, so it
		// never appears as plain text in the XML.
		byte[] pwEncoded = DesCipher.encrypt(sessionKey.getBytes(), pw.getBytes());
		String pwEncodedStr = Base64Util.encode(pwEncoded);
		
		String body = 
			"<d n=\"FOUND_ACCTID\">" + activity.foundAcctId + "</d>" +
			"<d n=\"APPLY_NO\">" + activity.applyNo + "</d>" +
			"<d n=\"OLD_FOUND_ID\">" + activity.oldFoundId + "</d>" +
			"<d n=\"NEW_FOUND_ID\">" + activity.newFoundId + "</d>" +
			"<d n=\"CCYID\">" + activity.ccyId + "</d>" +
			"<d n=\"NEW_PAY_AMT\">" + activity.newPayAmt + "</d>" +
			"<d n=\"OLD_PAY_AMT\">" + activity.oldPayAmt + "</d>" +
			"<d n=\"NEW_I_STATUS\">" + activity.newStatus + "</d>" +
			"<d n=\"OLD_I_STATUS\">" + activity.oldStatus + "</d>" +
			"<d n=\"STOP_DATE\">" + activity.stopDate + "</d>" +
			"<d n=\"NEW_ACCTID\">" + activity.newAcctId + "</d>" +
			"<d n=\"OLD_ACCTID\">" + activity.oldAcctId + "</d>" +
			"<d n=\"NEW_CHARGE_MODE\">" + activity.newChargeMode + "</d>" +
			"<d n=\"OLD_CHARGE_MODE\">" + activity.oldChargeMode + "</d>" +
			"<d n=\"NEW_CHARGE_DAY\">" + activity.newChargeDay + "</d>" +
			"<d n=\"OLD_CHARGE_DAY\">" + activity.oldChargeDay + "</d>" +
			"<d n=\"COUNTRY\">" + activity.country + "</d>" +
			"<d n=\"FOUND_CCY\">" + activity.foundCcy + "</d>" +
			"<d n=\"FOUND_STR\">" + foundStr + "</d>" +
			"<d n=\"SUCCESS_CNT\">" + activity.successCount + "</d>" +
			"<d n=\"MARKETINGCODE\">" + activity.marketingCode + "</d>" +
			"<d n=\"OLD_STOP_DATE\">" + activity.oldStopDate + "</d>" +	
			"<d n=\"PWD\">" + pwEncodedStr + "</d>";
		
		// compute MAC
		byte[] digest = DesCipher.computeMac(sessionKey.getBytes(), body.getBytes(), txSeq.getBytes());
		String digestStr = Base64Util.encode(digest);
			
		// form xml
		String xml = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			"<trx><req><h>" +
			"<d n=\"APPVERSION\">" + appVersion + "</d>" +
			"<d n=\"TXSEQ\">" + txSeq + "</d>" +
			"<d n=\"CUSTID\">" + custId + "</d>" +
			"<d n=\"SERVICE\">" + service + "</d>" +
			"<d n=\"SESSION_ID\">" + sessionId + "</d>" +
			"<d n=\"CHANNEL_CODE\">" + activity.app.getChannelCode() + "</d>" +
			"<d n=\"MAC\">" + digestStr + "</d>" +
			"<d n=\"UDID\">" + udid + "</d>" +
			"<d n=\"MSG_CODE\"/>" +
			"<d n=\"MSG\"/>" +
			"<d n=\"RPS_DTIME\"/>" +
			"</h><b>" + body + "</b></req></trx>";
		
		// invoke request
		activity.showLoadingView();
		activity.startSoapRequest(xml, "Tag");
	}
}
