/*
 * Submits the foreign-currency fixed-deposit cancellation from W_Transaction_Query_MyCT_Confirm.
 * It checks the password field and DES-encrypts the password with the app's key. It then builds
 * the XML body from the screen's contract fields and computes a MAC over that body with the same
 * key and the TXSEQ timestamp. Finally it wraps header and body into one document, shows the
 * loading view and starts the SOAP request tagged "Tag1".
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class ConfirmSubmitClickListener2 implements View.OnClickListener {
    final W_Transaction_Query_MyCT_Confirm owner;

    ConfirmSubmitClickListener2(W_Transaction_Query_MyCT_Confirm paramW_Transaction_Query_MyCT_Confirm) {
        this.owner = paramW_Transaction_Query_MyCT_Confirm;
    }

    public void onClick(View v) {
        // An empty password stops here with a long toast asking for the online-banking password,
        // and nothing is built or sent.
        if (this.owner.passwordField.getText().toString().equals("")) {
            Toast.makeText(owner, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the product code is Base64-encoded before going into CTPRDCD; the other fields are
        // inserted as they are.
        String prdCode64 = Base64Util.encode(owner.productCode.getBytes());
        String version = owner.app.getAppVersion();
        // This one timestamp is both the TXSEQ header value and an input to the MAC, so the header
        // and the MAC share the same value.
        String tsn = owner.getTimestamp();
        String udid = owner.app.getUdid();
        String chKey = owner.app.getDesKey();
        String password = owner.passwordField.getText().toString();
        // getBytes() with no charset uses the platform default encoding for both key and password;
        // the cipher bytes are Base64-encoded to fit in an XML text node.
        String passwordBase64 = Base64Util.encode(DesCipher.encrypt(chKey.getBytes(), password.getBytes()));
        String xml2 = "<d n=\"ACCTID\">" + owner.acctId + "</d>" +
                "<d n=\"TRFACCTID\">" + owner.trfAcctId + "</d>" +
                "<d n=\"CTNO\">" + owner.contractNo + "</d>" +
                "<d n=\"CCYCD\">" + owner.ccyCode + "</d>" +
                "<d n=\"CTBALX\">" + owner.balance + "</d>" +
                "<d n=\"CTPRDCD\">" + prdCode64 + "</d>" +
                "<d n=\"CTOIRTX\">" + owner.interestText + "</d>" +
                "<d n=\"CTEDATE\">" + owner.endDate + "</d>" +
                "<d n=\"CTCIDATE\">" + owner.ciDate + "</d>" +
                "<d n=\"TAXAMTX\">" + owner.taxAmount + "</d>" +
                "<d n=\"CTTOTAMTX\">" + owner.totalAmount + "</d>" +
                "<d n=\"PWD\">" + passwordBase64 + "</d>";

        // The MAC covers only xml2, the body, so any edit to the body text after this point would
        // no longer match it.
        String mac64 = Base64Util.encode(DesCipher.computeMac(chKey.getBytes(), xml2.getBytes(), tsn.getBytes()));
        // SERVICE IB.FRGN_CT_CANCEL selects the foreign-currency cancel; the NTD listener sends
        // IB.CT_CANCEL with a different body.
        String xml1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" +
                "<d n=\"APPVERSION\">" + version + "</d>" +
                "<d n=\"TXSEQ\">" + tsn + "</d>" +
                "<d n=\"CUSTID\">" + owner.app.custId + "</d>" +
                "<d n=\"SERVICE\">IB.FRGN_CT_CANCEL</d>" +
                "<d n=\"SESSION_ID\">" + owner.app.sessionId + "</d>" +
                "<d n=\"CHANNEL_CODE\">" + owner.app.getChannelCode() + "</d>" +
                "<d n=\"MAC\">" + mac64 + "</d>" +
                "<d n=\"UDID\">" + udid + "</d>" +
                "<d n=\"MSG_CODE\"/>" +
                "<d n=\"MSG\"/>" +
                "<d n=\"RPS_DTIME\"/>" +
                "</h><b>" + xml2 + "</b></req></trx>";
        owner.showLoadingView();
        owner.startSoapRequest(xml1, "Tag1");
    }
}
