package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.library.Base64;
import com.selrovan.android.library.DesCipher;

class SubmitClickListener2 implements View.OnClickListener {
	final W_Transaction_FRXTransfer_FTN_Confirm confirm;

	SubmitClickListener2(W_Transaction_FRXTransfer_FTN_Confirm tr) {
		this.confirm = tr;
	}

	@Override
	public void onClick(View v) {
		if (this.confirm.passwordInput.getText().toString().equals("")) {
			Toast.makeText(this.confirm, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
		} else {
			this.confirm.handler.removeCallbacks(this.confirm.countdownTask);

			String outCcyName = Base64.encodeToString(this.confirm.quoteOutCcyName.getBytes());
			String inCcyName = Base64.encodeToString(this.confirm.quoteInCcyName.getBytes());
			String trfCcyName = Base64.encodeToString(this.confirm.quoteTrfCcyName.getBytes());
			String memo = Base64.encodeToString(this.confirm.argMemo.getBytes());
			String legalDesc = Base64.encodeToString(this.confirm.argLegalDesc.getBytes());

			String appVersion = this.confirm.app.appVersion;
			String txSeq = this.confirm.getTimestamp();
			String service = !this.confirm.directMode.booleanValue() ? "IB.FRGN_EXCH_F2N" : "DIRECT.FRGN_EXCH_F2N";
			String udid = this.confirm.app.udid;
			String custId;
			String sessionId;
			if (!this.confirm.directMode.booleanValue()) {
				custId = this.confirm.app.custIdIb;
				sessionId = this.confirm.app.sessionIdIb;
			} else {
				custId = this.confirm.app.custIdDirect;
				sessionId = this.confirm.app.sessionIdDirect;
			}
			String desKey = this.confirm.app.getDesKey();
			String userPasswd = this.confirm.passwordInput.getText().toString();

			byte[] pwd = DesCipher.encrypt(desKey.getBytes(), userPasswd.getBytes());
			String pwd64 = Base64.encodeToString(pwd);

			String body = "<d n=\"TRNS_TYPE\">2</d><d n=\"OUT_ACCT\">"
					+ this.confirm.quoteOutAccount + "</d><d n=\"IN_ACCT\">"
					+ this.confirm.quoteInAccount + "</d><d n=\"OUT_CCYCD\">"
					+ this.confirm.quoteOutCcyCode + "</d><d n=\"OUT_CCYNAME\">"
					+ outCcyName + "</d><d n=\"IN_CCYCD\">"
					+ this.confirm.quoteInCcyCode + "</d><d n=\"IN_CCYNAME\">"
					+ inCcyName + "</d><d n=\"TRF_CCYCD\">"
					+ this.confirm.quoteTrfCcyCode + "</d><d n=\"TRF_CCYNAME\">"
					+ trfCcyName + "</d><d n=\"OUT_AMT\">"
					+ this.confirm.quoteOutAmount + "</d><d n=\"IN_AMT\">"
					+ this.confirm.quoteInAmount + "</d><d n=\"RATE\">"
					+ this.confirm.quoteRate + "</d><d n=\"COST_RATE\">"
					+ this.confirm.quoteCostRate + "</d><d n=\"LEGL_CODE\">"
					+ this.confirm.argLegalCode + "</d><d n=\"LEGL_DESC\">"
					+ legalDesc + "</d><d n=\"GET_RATE_TIME\">"
					+ this.confirm.rpsDateTime + "</d><d n=\"MDS_INFO\">"
					+ this.confirm.mdsInfo + "</d><d n=\"TRANS_MAC\">"
					+ this.confirm.transMac + "</d><d n=\"MEMO\">"
					+ memo + "</d><d n=\"PWD\">" + pwd64 + "</d>";

			// MAC over the request body, keyed with the DES key and the sequence number
			byte[] mac = DesCipher.computeMac(desKey.getBytes(), body.getBytes(),
					txSeq.getBytes());
			String mac64 = Base64.encodeToString(mac);

			String srvReq = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
					+ "<h><d n=\"APPVERSION\">" + appVersion + "</d><d n=\"TXSEQ\">"
					+ txSeq + "</d><d n=\"CUSTID\">" + custId + "</d><d n=\"SERVICE\">"
					+ service + "</d><d n=\"SESSION_ID\">" + sessionId + "</d><d n=\"CHANNEL_CODE\">"
					+ this.confirm.app.getChannelCode() + "</d><d n=\"MAC\">"
					+ mac64 + "</d><d n=\"UDID\">" + udid + "</d>"
					+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b>" + body + "</b></req></trx>";

			this.confirm.hideLoading();
			this.confirm.startSoapRequest(srvReq, "Tag1");
		}
	}
}
