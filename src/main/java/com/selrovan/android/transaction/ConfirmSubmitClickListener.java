/*
 * Submits the confirmed transfer. After checking that a password was typed, it reads the values
 * stored on the confirm activity and builds an XML body of d elements. It then computes a MAC over
 * that body with the app's DES key and the transaction sequence, and wraps body and MAC in a
 * request with the session header. Finally it shows the loading view and starts the request.
 * Direct mode selects the service name and which customer id and session id go in the header.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

// Confirm button: builds the signed transfer request and sends it
class ConfirmSubmitClickListener implements View.OnClickListener {
    final W_Transaction_FRXTransfer_FTF_Confirm activity;

    ConfirmSubmitClickListener(W_Transaction_FRXTransfer_FTF_Confirm confirm) {
        activity = confirm;
    }

    @Override
    public void onClick(View v) {
        String password = activity.passwordView.getText().toString();
        // Stops before any encoding, encryption or request work when the password field is empty.
        if (password.equals("")) {
            Toast.makeText(activity, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
            return;
        }

        // These texts go into the XML Base64-encoded, while account numbers, codes and the amount
        // are inserted as they stand. getBytes uses the platform default charset.
        String outAcctNameB64 = Base64Util.encode(activity.currencyNameText.getBytes());
        String inAcctNameB64 = Base64Util.encode(activity.currencyNameText.getBytes());
        String outCcyNameB64 = Base64Util.encode(activity.currencyNameText.getBytes());
        String memoB64 = Base64Util.encode(activity.memoText.getBytes());
        String legalDescB64 = Base64Util.encode(activity.legalDescText.getBytes());

        String appVersion = activity.app.getAppVersion();
        String txSeq = activity.getTimestamp();
        // directMode is a Boolean here: false selects the IB service and true the DIRECT one.
        String service = !activity.directMode.booleanValue() ? "IB.FRGN_TRF"
                : "DIRECT.FRGN_TRF";
        String udid = activity.app.getUdid();

        String custId;
        String sessionId;
        // The same flag picks the customer id and session id pair, so the header identity and the
        // service name always come from one mode.
        if (!activity.directMode) {
            custId = activity.app.custId;
            sessionId = activity.app.sessionId;
        } else {
            custId = activity.app.directCustId;
            sessionId = activity.app.directSessionId;
        }

        // This one DES key both encrypts the password and keys the MAC computed below.
        String macKey = activity.app.getDesKey();
        String pwdDesc = activity.passwordView.getText().toString();
        // The password is read from the field again, DES-encrypted with the key bytes, then
        // Base64-encoded for the PWD element.
        String encryptedPwd = Base64Util.encode(
                DesCipher.encrypt(macKey.getBytes(), pwdDesc.getBytes()));

        // TRNS_TYPE, RATE and COST_RATE are fixed values, and GET_RATE_TIME, MDS_INFO and
        // TRANS_MAC are sent empty. One currency code fills the OUT, IN and TRF code elements, and
        // one amount fills both OUT_AMT and IN_AMT.
        String bodyContent = "<d n=\"TRNS_TYPE\">3</d>";
        bodyContent += "<d n=\"OUT_ACCT\">" + activity.outAccountText + "</d>";
        bodyContent += "<d n=\"IN_ACCT\">" + activity.inAccountText + "</d>";
        bodyContent += "<d n=\"OUT_CCYCD\">" + activity.currencyCodeText + "</d>";
        bodyContent += "<d n=\"OUT_CCYNAME\">" + outAcctNameB64 + "</d>";
        bodyContent += "<d n=\"IN_CCYCD\">" + activity.currencyCodeText + "</d>";
        bodyContent += "<d n=\"IN_CCYNAME\">" + inAcctNameB64 + "</d>";
        bodyContent += "<d n=\"TRF_CCYCD\">" + activity.currencyCodeText + "</d>";
        bodyContent += "<d n=\"TRF_CCYNAME\">" + outCcyNameB64 + "</d>";
        bodyContent += "<d n=\"OUT_AMT\">" + activity.trfAmountText + "</d>";
        bodyContent += "<d n=\"IN_AMT\">" + activity.trfAmountText + "</d>";
        bodyContent += "<d n=\"RATE\">1</d>";
        bodyContent += "<d n=\"COST_RATE\">1</d>";
        bodyContent += "<d n=\"LEGL_CODE\">" + activity.legalCodeText + "</d>";
        bodyContent += "<d n=\"LEGL_DESC\">" + legalDescB64 + "</d>";
        bodyContent += "<d n=\"GET_RATE_TIME\"></d>";
        bodyContent += "<d n=\"MDS_INFO\"></d>";
        bodyContent += "<d n=\"TRANS_MAC\"></d>";
        bodyContent += "<d n=\"MEMO\">" + memoB64 + "</d>";
        bodyContent += "<d n=\"PWD\">" + encryptedPwd + "</d>";

        // The MAC covers exactly the bytes of bodyContent as built above, with txSeq as the extra
        // input. The body must therefore be complete before this line and must not change
        // afterwards, and the same txSeq goes into the TXSEQ header.
        String mac = Base64Util.encode(
                DesCipher.computeMac(macKey.getBytes(), bodyContent.getBytes(),
                        txSeq.getBytes()));

        String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        requestXml += "<trx>";
        requestXml += "<req>";
        requestXml += "<h>";
        requestXml += "<d n=\"APPVERSION\">" + appVersion + "</d>";
        requestXml += "<d n=\"TXSEQ\">" + txSeq + "</d>";
        requestXml += "<d n=\"CUSTID\">" + custId + "</d>";
        requestXml += "<d n=\"SERVICE\">" + service + "</d>";
        requestXml += "<d n=\"SESSION_ID\">" + sessionId + "</d>";
        requestXml += "<d n=\"CHANNEL_CODE\">" + activity.app.getChannelCode() + "</d>";
        requestXml += "<d n=\"MAC\">" + mac + "</d>";
        requestXml += "<d n=\"UDID\">" + udid + "</d>";
        requestXml += "<d n=\"MSG_CODE\"/>";
        requestXml += "<d n=\"MSG\"/>";
        requestXml += "<d n=\"RPS_DTIME\"/>";
        requestXml += "</h>";
        // The body is inserted unchanged inside the b element, so it stays identical to the bytes
        // the MAC was computed over.
        requestXml += "<b>" + bodyContent + "</b>";
        requestXml += "</req>";
        requestXml += "</trx>";

        activity.showLoadingView();
        activity.startSoapRequest(requestXml, "Tag1");
    }
}
