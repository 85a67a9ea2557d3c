/*
 * Submits the confirmed foreign-exchange order when submit is tapped on the confirm screen. It
 * checks that a password was typed and removes the pending countdown task. It then builds an XML
 * request: a body of named fields from the confirm screen's quote plus the encrypted password, and
 * a header carrying the session, service name and a MAC over that exact body. The finished request
 * goes to startSoapRequest with tag Tag1 after the loading view is shown.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class ConfirmSubmitListener implements View.OnClickListener {
  final W_Transaction_FRXTransfer_NTF_Confirm owner;

  ConfirmSubmitListener(W_Transaction_FRXTransfer_NTF_Confirm owner) {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    if (this.owner.passwordView.getText().toString().equals(""))
      Toast.makeText(this.owner, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
    else {
      // Removing the countdown callback first means it will not run again while the request is
      // being sent.
      this.owner.handler.removeCallbacks(this.owner.countdownTask);
      // Free-text names, memo and legal description are Base64-encoded so they enter the XML as
      // ASCII; codes, accounts and amounts go in as they are.
      String outCurrencyNameBase64 = Base64Util.encode(this.owner.quoteOutCurrencyName.getBytes());
      String inCurrencyNameBase64 = Base64Util.encode(this.owner.quoteInCurrencyName.getBytes());
      String transferCurrencyNameBase64 = Base64Util.encode(this.owner.quoteTransferCurrencyName.getBytes());
      String memoBase64 = Base64Util.encode(this.owner.initialMemo.getBytes());
      String legalDescBase64 = Base64Util.encode(this.owner.initialLegalDesc.getBytes());
      String appVersion = this.owner.app.getAppVersion();
      String txSeq = this.owner.getTimestamp();
      String service = "IB.FRGN_EXCH_N2F";
      // Direct mode changes the service name here and, just below, swaps custId and sessionId for
      // their direct counterparts.
      if (this.owner.directMode.booleanValue())
        service = "DIRECT.FRGN_EXCH_N2F";
      String udid = this.owner.app.getUdid();
      String custId = this.owner.app.custId;
      String sessionId = this.owner.app.sessionId;
      if (this.owner.directMode.booleanValue()) {
        custId = this.owner.app.directCustId;
        sessionId = this.owner.app.directSessionId;
      }
      String desKey = this.owner.app.getDesKey();
      String password = this.owner.passwordView.getText().toString();
      // The password is DES-encrypted with the app's key and then Base64-encoded; the same key
      // also produces the MAC below.
      String encryptedPassword = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), password.getBytes()));
      StringBuffer body = new StringBuffer();
      // Every field is written as a d element named by its n attribute, and the body's field order
      // is part of what the MAC covers.
      body.append("<d n=\"TRNS_TYPE\">1").append("</d>");
      body.append("<d n=\"OUT_ACCT\">" + this.owner.quoteOutAccount).append("</d>");
      body.append("<d n=\"IN_ACCT\">" + this.owner.quoteInAccount).append("</d>");
      body.append("<d n=\"OUT_CCYCD\">" + this.owner.quoteOutCurrencyCode).append("</d>");
      body.append("<d n=\"OUT_CCYNAME\">" + outCurrencyNameBase64).append("</d>");
      body.append("<d n=\"IN_CCYCD\">" + this.owner.quoteInCurrencyCode).append("</d>");
      body.append("<d n=\"IN_CCYNAME\">" + inCurrencyNameBase64).append("</d>");
      body.append("<d n=\"TRF_CCYCD\">" + this.owner.quoteTransferCurrencyCode).append("</d>");
      body.append("<d n=\"TRF_CCYNAME\">" + transferCurrencyNameBase64).append("</d>");
      body.append("<d n=\"OUT_AMT\">" + this.owner.quoteOutAmount).append("</d>");
      body.append("<d n=\"IN_AMT\">" + this.owner.quoteInAmount).append("</d>");
      body.append("<d n=\"RATE\">" + this.owner.quoteRate).append("</d>");
      body.append("<d n=\"COST_RATE\">" + this.owner.costRate).append("</d>");
      body.append("<d n=\"LEGL_CODE\">" + this.owner.initialLegalCode).append("</d>");
      body.append("<d n=\"LEGL_DESC\">" + legalDescBase64).append("</d>");
      body.append("<d n=\"GET_RATE_TIME\">" + this.owner.rpsDateTime).append("</d>");
      body.append("<d n=\"MDS_INFO\">" + this.owner.mdsInfo).append("</d>");
      body.append("<d n=\"TRANS_MAC\">" + this.owner.transactionMac).append("</d>");
      body.append("<d n=\"MEMO\">" + memoBase64).append("</d>");
      body.append("<d n=\"PWD\">" + encryptedPassword).append("</d>");
      // MAC over the request body, bound to the transaction sequence
      String mac = Base64Util.encode(DesCipher.computeMac(desKey.getBytes(), body.toString().getBytes(), txSeq.getBytes()));
      // The MAC covers the body string exactly as built above, so the body appended under b must
      // stay byte-for-byte the same. Adding or reordering a field after the MAC is computed would
      // make the two differ.
      StringBuffer requestXml = new StringBuffer();
      requestXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      requestXml.append("<trx>");
      requestXml.append("<req>");
      requestXml.append("<h>");
      requestXml.append("<d n=\"APPVERSION\">" + appVersion).append("</d>");
      requestXml.append("<d n=\"TXSEQ\">" + txSeq).append("</d>");
      requestXml.append("<d n=\"CUSTID\">" + custId).append("</d>");
      requestXml.append("<d n=\"SERVICE\">" + service).append("</d>");
      requestXml.append("<d n=\"SESSION_ID\">" + sessionId).append("</d>");
      requestXml.append("<d n=\"CHANNEL_CODE\">" + this.owner.app.getChannelCode()).append("</d>");
      requestXml.append("<d n=\"MAC\">" + mac).append("</d>");
      requestXml.append("<d n=\"UDID\">" + udid).append("</d>");
      // MSG_CODE, MSG and RPS_DTIME are sent as empty elements in the request header.
      requestXml.append("<d n=\"MSG_CODE\"/>");
      requestXml.append("<d n=\"MSG\"/>");
      requestXml.append("<d n=\"RPS_DTIME\"/>");
      requestXml.append("</h>");
      requestXml.append("<b>");
      requestXml.append(body.toString());
      requestXml.append("</b>");
      requestXml.append("</req>");
      requestXml.append("</trx>");
      this.owner.showLoadingView();
      this.owner.startSoapRequest(requestXml.toString(), "Tag1");
    }
  }
}
