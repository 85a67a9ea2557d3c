/*
 * Sends the MF_FIXED_APPLY request from W_Transaction_Fund_Fixed_Confirm. onClick either calls
 * submit directly or, when isNextDayTrans is "Y", first shows a notice whose negative button
 * reaches submit through ConfirmSubmitDialogListener. submit checks the password field and the
 * disclosure toggle, builds an XML body from the screen's trade fields plus the encrypted
 * password, and signs that body with a MAC. It then wraps the body in a header that carries
 * session and device data, shows the loading view and starts the SOAP request. The direct-mode
 * flag picks the service code and which customer id and session are sent.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class ConfirmSubmitListener2 implements android.view.View.OnClickListener
{
    final W_Transaction_Fund_Fixed_Confirm confirm;

    ConfirmSubmitListener2(W_Transaction_Fund_Fixed_Confirm screen)
    {
        super();
        confirm = screen;
    }

    /**
     * Every value is read from the confirm screen and the app at call time, so the request
     * reflects the fields as they stand when the user confirms, including after the notice dialog.
     */
    void submit()
    {
        String appVersion;
        String fundNameBase64;
        String txSeq;
        String udid;
        String custId;
        String sessionId;
        String desKey;
        String encryptedPassword;
        String requestXml;
        // An empty password field stops here with a toast before any request work starts; a field
        // holding only spaces passes this check.
        if(confirm.passwordEdit.getText().toString().equals(""))
        {
            Toast.makeText(confirm, "\u8acb\u8f38\u5165\u7db2\u9280\u5bc6\u78bc\u3002", Toast.LENGTH_LONG).show();
            return;
        }
        // The disclosure toggle must also be checked; otherwise a second toast shows and nothing
        // is sent.
        if(!confirm.discloseToggle.isChecked())
        {
            Toast.makeText(confirm, "\u60a8\u5df2\u4e86\u89e3\u8a72\u57fa\u91d1\u516c\u958b\u8aaa\u660e\u66f8\u5167\u5bb9?", Toast.LENGTH_LONG).show();
            return;
        }
        String service;
        // The company and fund names are Base64-encoded from getBytes(), which uses the platform
        // default charset (UTF-8 on Android), so non-ASCII names go into the XML as plain Base64
        // text.
        String fundCompanyBase64 = Base64Util.encode(confirm.foundCmpStr.getBytes());
        fundNameBase64 = Base64Util.encode(confirm.foundStr.getBytes());
        appVersion = confirm.app.getAppVersion();
        // One timestamp serves as TXSEQ in the header and as the extra MAC input, so both must
        // come from this single call.
        txSeq = confirm.getTimestamp();
        // Direct and normal mode differ in the service code and in which customer id and session
        // pair is taken from the app; the two choices below must test the same flag.
        if(!confirm.directMode.booleanValue())
            service = "IB.MF_FIXED_APPLY";
        else
            service = "DIRECT.MF_FIXED_APPLY";
        udid = confirm.app.getUdid();
        if(!confirm.directMode)
        {
            custId = confirm.app.custId;
            sessionId = confirm.app.sessionId;
        } else
        {
            custId = confirm.app.directCustId;
            sessionId = confirm.app.directSessionId;
        }
        // The same key is used both to encrypt the password and to compute the MAC.
        desKey = confirm.app.getDesKey();
        String password = confirm.passwordEdit.getText().toString();
        // the password is sent only in encrypted form
        encryptedPassword = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), password.getBytes()));
        // Body fields are concatenated in a fixed order; the MAC is computed over exactly this
        // string and the same string is placed inside <b>, so any change to order or content
        // changes the MAC.
        String body = (new StringBuilder("<d n=\"FOUND_ID\">")).append(confirm.foundId).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"PAY_AMT\">").append(confirm.payAmt).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"ACCTID\">").append(confirm.acctId).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"CNY\">").append(confirm.cny).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"CCYID\">").append(confirm.ccyId).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"COUNTRY\">").append(confirm.country).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"STOP_INTEREST\">").append(confirm.stopInterest).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"STOP_LOSS\">").append(confirm.stopLoss).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"SEQNUM\">").append(confirm.seqNum).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"FOUND_CCY\">").append(confirm.foundCcy).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"APPLY_AMT\">").append(confirm.applyAmt).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"FEE_RATE\">").append(confirm.feeRate).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"FEE\">").append(confirm.fee).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"FEE_CCY\">").append(confirm.feeCcy).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"VALUE_DATE\">").append(confirm.valueDate).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"FOUND_CMP_STR\">").append(fundCompanyBase64).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"FOUND_STR\">").append(fundNameBase64).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"FOUND_ACCTID\">").append(confirm.foundAcctId).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"CHARGE_MODE\">").append(confirm.chargeMode).append("</d>").toString();
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"CHARGE_DAY\">").append(confirm.chargeDay).append("</d>").toString();
        // PWD is appended last, so the encrypted password is also covered by the MAC.
        body = (new StringBuilder(String.valueOf(body))).append("<d n=\"PWD\">").append(encryptedPassword).append("</d>").toString();
        // MAC over the request body, bound to this transaction sequence
        String mac = Base64Util.encode(DesCipher.computeMac(desKey.getBytes(), body.getBytes(), txSeq.getBytes()));
        // The envelope is trx > req > h (header) plus b (body); the header carries version,
        // sequence, customer, service, session, channel, MAC and device id.
        requestXml = (new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")).append("<trx>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<req>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<h>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"APPVERSION\">").append(appVersion).append("</d>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"TXSEQ\">").append(txSeq).append("</d>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"CUSTID\">").append(custId).append("</d>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"SERVICE\">").append(service).append("</d>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"SESSION_ID\">").append(sessionId).append("</d>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"CHANNEL_CODE\">").append(confirm.app.getChannelCode()).append("</d>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"MAC\">").append(mac).append("</d>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"UDID\">").append(udid).append("</d>").toString();
        // MSG_CODE, MSG and RPS_DTIME are sent as empty elements in the request.
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"MSG_CODE\"/>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"MSG\"/>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<d n=\"RPS_DTIME\"/>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("</h>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("<b>").toString();
        // The body string is inserted unchanged, so it matches the bytes the MAC was computed
        // over.
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append(body).toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("</b>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("</req>").toString();
        requestXml = (new StringBuilder(String.valueOf(requestXml))).append("</trx>").toString();
        // The loading view is shown before the request starts.
        confirm.showLoadingView();
        confirm.startSoapRequest(requestXml, "Tag");
    }

    @Override
    public void onClick(View view)
    {
        // isNextDayTrans must be non-null; only the exact string "Y" shows the notice, and any
        // other value submits at once.
        if(confirm.isNextDayTrans.equals("Y"))
        {
            // One listener serves both buttons and submits only for the negative button (-2), so
            // the positive button just closes the dialog; the dialog is built on getParent(), the
            // activity hosting the confirm screen.
            ConfirmSubmitDialogListener listener = new ConfirmSubmitDialogListener(this);
            (new android.app.AlertDialog.Builder(confirm.getParent())).setMessage("\u6b64\u7b46\u4ea4\u6613\u7533\u8acb\u6642\u9593\u5df2\u8d85\u904e\u672c\u884c\u7576\u65e5\u4e0b\u55ae\u4e4b\u622a\u6536\u6642\u9593\uff0c\u5c6c\u6b21\u71df\u696d\u65e5\u4ea4\u6613\u3002").setPositiveButton("\u53d6\u6d88", listener).setNegativeButton("\u78ba\u5b9a", listener).show();
        } else
        {
            submit();
        }
    }
}
