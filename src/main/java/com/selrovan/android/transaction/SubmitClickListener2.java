/*
 * Submits the confirmed currency exchange. It requires a non-empty net-banking password and stops
 * the confirm countdown. It then builds an XML request: base64-encoded text fields, a
 * DES-encrypted password, and a MAC over the body. Finally it shows a loading view and starts the
 * SOAP call tagged "Tag1". The mode flag bFEDirectMode selects the service name and which customer
 * id and session id go into the header.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class SubmitClickListener2 implements View.OnClickListener {
	final W_Transaction_FRXTransfer_FTN_Confirm confirm;

	SubmitClickListener2(W_Transaction_FRXTransfer_FTN_Confirm tr) {
		this.confirm = tr;
	}

	@Override
	public void onClick(View v) {
		// An empty password only shows a toast. Nothing is sent and the countdown keeps running.
		if (this.confirm.edtIBPWD.getText().toString().equals("")) {
			Toast.makeText(this.confirm, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
		} else {
			// This cancels the pending countdown task before sending, so the timer cannot act on
			// the screen while the request is in flight.
			this.confirm.handler.removeCallbacks(this.confirm.mUpdateTimeTask);

			// Names, memo and legal description are base64-encoded from getBytes(), which uses the
			// platform default charset. The other QUOTE fields are inserted as they are.
			String outCcyName = Base64Util.encode(this.confirm.QUOTE_OUT_CCYNAME.getBytes());
			String inCcyName = Base64Util.encode(this.confirm.QUOTE_IN_CCYNAME.getBytes());
			String trfCcyName = Base64Util.encode(this.confirm.QUOTE_TRF_CCYNAME.getBytes());
			String memo = Base64Util.encode(this.confirm.argMEMO.getBytes());
			String legalDesc = Base64Util.encode(this.confirm.argLEGL_DESC.getBytes());

			String appVersion = this.confirm.app.getAppVersion();
			String txSeq = this.confirm.getTimestamp();
			// The service name, custId and sessionId all follow the same flag. For example, direct
			// mode sends DIRECT.FRGN_EXCH_F2N with directCustId and directSessionId.
			String service = !this.confirm.bFEDirectMode.booleanValue() ? "IB.FRGN_EXCH_F2N" : "DIRECT.FRGN_EXCH_F2N";
			String udid = this.confirm.app.getUdid();
			String custId;
			String sessionId;
			if (!this.confirm.bFEDirectMode.booleanValue()) {
				custId = this.confirm.app.custId;
				sessionId = this.confirm.app.sessionId;
			} else {
				custId = this.confirm.app.directCustId;
				sessionId = this.confirm.app.directSessionId;
			}
			String desKey = this.confirm.app.getDesKey();
			String userPasswd = this.confirm.edtIBPWD.getText().toString();

			// The typed password is encrypted with the app's DES key and then base64-encoded. Only
			// the encrypted form goes into the body.
			byte[] pwd = DesCipher.encrypt(desKey.getBytes(), userPasswd.getBytes());
			String pwd64 = Base64Util.encode(pwd);

			// The MAC below is computed over this exact string, so any change to the body after
			// that point would no longer match the MAC sent in the header.
			String body = "<d n=\"TRNS_TYPE\">2</d><d n=\"OUT_ACCT\">"
					+ this.confirm.QUOTE_OUT_ACCT + "</d><d n=\"IN_ACCT\">"
					+ this.confirm.QUOTE_IN_ACCT + "</d><d n=\"OUT_CCYCD\">"
					+ this.confirm.QUOTE_OUT_CCYCD + "</d><d n=\"OUT_CCYNAME\">"
					+ outCcyName + "</d><d n=\"IN_CCYCD\">"
					+ this.confirm.QUOTE_IN_CCYCD + "</d><d n=\"IN_CCYNAME\">"
					+ inCcyName + "</d><d n=\"TRF_CCYCD\">"
					+ this.confirm.QUOTE_TRF_CCYCD + "</d><d n=\"TRF_CCYNAME\">"
					+ trfCcyName + "</d><d n=\"OUT_AMT\">"
					+ this.confirm.QUOTE_OUT_AMT + "</d><d n=\"IN_AMT\">"
					+ this.confirm.QUOTE_IN_AMT + "</d><d n=\"RATE\">"
					+ this.confirm.QUOTE_RATE + "</d><d n=\"COST_RATE\">"
					+ this.confirm.QUOTE_COST_RATE + "</d><d n=\"LEGL_CODE\">"
					+ this.confirm.argLEGL_CODE + "</d><d n=\"LEGL_DESC\">"
					+ legalDesc + "</d><d n=\"GET_RATE_TIME\">"
					+ this.confirm.RPS_DTIME + "</d><d n=\"MDS_INFO\">"
					+ this.confirm.MDS_INFO + "</d><d n=\"TRANS_MAC\">"
					+ this.confirm.TRANS_MAC + "</d><d n=\"MEMO\">"
					+ memo + "</d><d n=\"PWD\">" + pwd64 + "</d>";

			// MAC over the request body, keyed with the DES key and the sequence number
			byte[] mac = DesCipher.computeMac(desKey.getBytes(), body.getBytes(),
					txSeq.getBytes());
			// The header carries the MAC as base64 next to the same TXSEQ that was fed into it.
			String mac64 = Base64Util.encode(mac);

			// The MSG_CODE, MSG and RPS_DTIME elements are left empty in the request.
			String srvReq = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
					+ "<h><d n=\"APPVERSION\">" + appVersion + "</d><d n=\"TXSEQ\">"
					+ txSeq + "</d><d n=\"CUSTID\">" + custId + "</d><d n=\"SERVICE\">"
					+ service + "</d><d n=\"SESSION_ID\">" + sessionId + "</d><d n=\"CHANNEL_CODE\">"
					+ this.confirm.app.getChannelCode() + "</d><d n=\"MAC\">"
					+ mac64 + "</d><d n=\"UDID\">" + udid + "</d>"
					+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b>" + body + "</b></req></trx>";

			// The loading view is shown before the request starts. The "Tag1" tag identifies this
			// call when its response is handled.
			this.confirm.showLoadingView();
			this.confirm.startSoapRequest(srvReq, "Tag1");
		}
	}
}
