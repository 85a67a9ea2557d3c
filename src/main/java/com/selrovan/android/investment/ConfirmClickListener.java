/*
 * Builds and sends the fund purchase request from the confirm screen. When nextDayTransFlag is
 * "Y", onClick first shows a warning dialog whose confirm button calls back into submit; otherwise
 * it submits at once. submit checks the password and the disclosure toggle, then encrypts the
 * password. It builds the body fields and computes a MAC over exactly that body. Finally it wraps
 * both in a header and passes the XML to the screen's SOAP request with the loading view shown.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class ConfirmClickListener implements View.OnClickListener {

	final W_Transaction_Fund_Buy_Confirm confirm;
	
	ConfirmClickListener(final W_Transaction_Fund_Buy_Confirm argF) {
		confirm = argF;
	}
	
	/**
	 * Called from onClick or from SubmitRetryDialogListener. It returns early with a toast and
	 * sends nothing if the password is empty or the disclosure toggle is off.
	 */
	void submit() {
		
		if (confirm.passwordEdit.getText().toString().equals("")) {
			Toast.makeText(confirm, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
			return;
		}
		
		if (confirm.discloseToggle.isChecked() == false) {
			Toast.makeText(confirm, "您已了解該基金公開說明書內容?", Toast.LENGTH_LONG).show();
			return;
		}
		
		// The two description strings are Base64-encoded from their default-charset bytes, so
		// markup characters in them cannot break their XML elements.
		String xP_FOUND_CMP_STR_BASE64 = Base64Util.encode(confirm.foundCmpStr.getBytes());
		String xP_FOUND_STR_BASE64 = Base64Util.encode(confirm.foundStr.getBytes());
		
		// 有Toggle要判斷是否有勾。
		// Connect to WService
		String _APPVERSION = confirm.app.getAppVersion();
		String _TXSEQ = confirm.getTimestamp();
		// directMode picks the service name and also which customer id and session id go into the
		// header.
		String _SERVICE = (confirm.directMode == false) ? "IB.MF_PRCHS_APPLY" : "DIRECT.MF_PRCHS_APPLY";
		String _UDID = confirm.app.getUdid();
		String _02 = (confirm.directMode == false) ? confirm.app.custId : confirm.app.directCustId;
		String _11 = (confirm.directMode == false) ? confirm.app.sessionId : confirm.app.directSessionId;
        
		// The same key both encrypts the password and computes the MAC.
		String xMacKey = confirm.app.getDesKey();
		
		// Encrypt password
		byte[] xPWDB = confirm.passwordEdit.getText().toString().getBytes();
		byte[] xKeyB = xMacKey.getBytes();
		byte[] xPWDEncrypted = DesCipher.encrypt(xKeyB, xPWDB);
		String xP_PWD_BASE64 = Base64Util.encode(xPWDEncrypted);
        
		// The body fields go in this fixed order. The MAC is computed over this exact string, so
		// changing any field, its order or its formatting changes the MAC that is sent.
		String xBuffer = "";

		xBuffer += "<d n=\"FOUND_ID\">" + confirm.foundId + "</d>";
		xBuffer += "<d n=\"PAY_AMT\">" + confirm.payAmtText + "</d>";
		xBuffer += "<d n=\"ACCTID\">" + confirm.acctId + "</d>";
		xBuffer += "<d n=\"CNY\">" + confirm.cny + "</d>";
		xBuffer += "<d n=\"CCYID\">" + confirm.ccyId + "</d>";
		xBuffer += "<d n=\"COUNTRY\">" + confirm.country + "</d>";
		xBuffer += "<d n=\"STOP_INTEREST\">" + confirm.stopInterestText + "</d>";
		xBuffer += "<d n=\"STOP_LOSS\">" + confirm.stopLossText + "</d>";
		xBuffer += "<d n=\"SEQNUM\">" + confirm.seqNum + "</d>";
		xBuffer += "<d n=\"FOUND_CCY\">" + confirm.foundCcy + "</d>";
		xBuffer += "<d n=\"APPLY_AMT\">" + confirm.applyAmtText + "</d>";
		xBuffer += "<d n=\"FEE_RATE\">" + confirm.feeRateText + "</d>";
		xBuffer += "<d n=\"FEE\">" + confirm.feeText + "</d>";
		xBuffer += "<d n=\"FEE_CCY\">" + confirm.feeCcyText + "</d>";
		xBuffer += "<d n=\"VALUE_DATE\">" + confirm.valueDate + "</d>";
		xBuffer += "<d n=\"FOUND_CMP_STR\">" + xP_FOUND_CMP_STR_BASE64 + "</d>";
		xBuffer += "<d n=\"FOUND_STR\">" + xP_FOUND_STR_BASE64 + "</d>";
		xBuffer += "<d n=\"FOUND_ACCTID\">" + confirm.foundAcctId + "</d>";
		xBuffer += "<d n=\"PROJECT_CODE\">" + confirm.projectCode + "</d>";
		xBuffer += "<d n=\"PWD\">" + xP_PWD_BASE64 + "</d>";
        
		String xBMacInputString = xBuffer;
		// The MAC input is the body string together with TXSEQ from getTimestamp, the same value
		// sent in the header's TXSEQ element.
		String xBMac = Base64Util.encode(DesCipher.computeMac(xMacKey.getBytes(),
				xBMacInputString.getBytes(), _TXSEQ.getBytes()));

		String xSendData = "";
		xSendData += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xSendData += "<trx>";
		xSendData += "<req>";
		xSendData += "<h>";
		xSendData += "<d n=\"APPVERSION\">" + _APPVERSION + "</d>";
		xSendData += "<d n=\"TXSEQ\">" + _TXSEQ + "</d>";
		xSendData += "<d n=\"CUSTID\">" + _02 + "</d>";
		xSendData += "<d n=\"SERVICE\">" + _SERVICE + "</d>";
		xSendData += "<d n=\"SESSION_ID\">" + _11 + "</d>";
		xSendData += "<d n=\"CHANNEL_CODE\">" + confirm.app.getChannelCode() + "</d>";
		xSendData += "<d n=\"MAC\">" + xBMac + "</d>";
		xSendData += "<d n=\"UDID\">" + _UDID + "</d>";
		xSendData += "<d n=\"MSG_CODE\"/>";
		xSendData += "<d n=\"MSG\"/>";
		xSendData += "<d n=\"RPS_DTIME\"/>";
		xSendData += "</h><b>";
		xSendData += xBuffer;
		xSendData += "</b></req></trx>";
        
		confirm.showLoadingView();
		confirm.startSoapRequest(xSendData, "Tag");
        
	}
	
	@Override
	public void onClick(View v) {
		
		// The warning dialog labels its positive button as cancel and its negative button as
		// confirm. That is why SubmitRetryDialogListener submits on BUTTON_NEGATIVE.
		if (confirm.nextDayTransFlag.equals("Y")) {
			SubmitRetryDialogListener xDL = new SubmitRetryDialogListener(ConfirmClickListener.this);
			AlertDialog.Builder xAB = new AlertDialog.Builder(confirm.getParent());
			xAB.setMessage("此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
				.setPositiveButton("取消", xDL)
				.setNegativeButton("確定", xDL)
				.show();
		}
		else {
			submit();
		}
			
	}

}
