/*
 * Sends the fund conversion order from the confirmation screen. If IS_NEXT_DAY_TRANS is "Y",
 * onClick first shows a next-business-day warning whose confirm button reaches submit() through
 * RetryDialogListener; otherwise onClick calls submit() at once. submit() checks the password
 * field and the prospectus toggle, then encrypts the password with the app's DES key. It then
 * builds the XML body, computes a MAC over that body and the transaction sequence, wraps the body
 * in the request header, and starts the request behind a loading view.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class ConfirmSubmitListener implements View.OnClickListener
{
    final W_Transaction_Fund_Convert_Confirm confirm;

    ConfirmSubmitListener(W_Transaction_Fund_Convert_Confirm confirm)
    {
        super();
        this.confirm = confirm;
    }

    void submit()
    {
        // Each failed check only shows a toast and sends nothing, so the user can correct the
        // input and tap again. An empty password field stops here.
        if (confirm.IBPWDEDT.getText().toString().equals(""))
        {
            Toast.makeText(confirm, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
        }
        else if (!confirm.DISCLOSETGL.isChecked())
        {
            // The prospectus acknowledgement toggle must be checked before anything is sent.
            Toast.makeText(confirm, "您已了解該基金公開說明書內容?", Toast.LENGTH_LONG).show();
        }
        else
        {
            // The out and in fund descriptions are Base64-encoded from their default-charset
            // bytes, so their raw text never appears inside the XML.
            String fundOutStrBase64 = Base64Util.encode(confirm.FOUND_OUT_STR.getBytes());
            String fundInStrBase64  = Base64Util.encode(confirm.FOUND_IN_STR.getBytes());

            String appVersion = confirm.app.getAppVersion();
            // This single timestamp is used twice: as TXSEQ in the header and as an input to the
            // MAC. Both uses must come from this one call.
            String txSeq    = confirm.getTimestamp();
            // Direct mode selects the DIRECT service together with the direct customer id and
            // session; normal mode uses the IB ones.
            String serviceKey = confirm.bFEDirectMode ? "DIRECT.MF_TRANSFER" : "IB.MF_TRANSFER";
            String udid = confirm.app.getUdid();

            String custId    = null;
            String sessionId = null;
            if (!confirm.bFEDirectMode)
            {
                custId = confirm.app.custId;
                sessionId = confirm.app.sessionId;
            }
            else
            {
                custId = confirm.app.directCustId;
                sessionId = confirm.app.directSessionId;
            }

            // The same DES key both encrypts the password and keys the MAC.
            String macKey = confirm.app.getDesKey();
            String pwd    = confirm.IBPWDEDT.getText().toString();

            // The password is encrypted from its bytes and then Base64-encoded for the PWD
            // element.
            byte[] cipherPwd        = DesCipher.encrypt(macKey.getBytes(), pwd.getBytes());
            String cipherPwdBase64  = Base64Util.encode(cipherPwd);

            // This exact string is both the MAC input and the request body, so element order and
            // content here determine the MAC bytes. Any change to the body changes the MAC.
            String bodyElems =
                    "<d n=\"FOUND_ACCTID\">"      + confirm.FOUND_ACCTID      + "</d>" +
                    "<d n=\"APPLY_NO\">"          + confirm.APPLY_NO          + "</d>" +
                    "<d n=\"OUT_FOUND_ID\">"      + confirm.OUT_FOUND_ID       + "</d>" +
                    "<d n=\"IN_FOUND_ID\">"       + confirm.IN_FOUND_ID        + "</d>" +
                    "<d n=\"OLD_MF_AMT\">"        + confirm.OLD_MF_AMT      + "</d>" +
                    "<d n=\"AMOUNT\">"            + confirm.AMOUNT           + "</d>" +
                    "<d n=\"REMINDER_AMT\">"      + confirm.REMINDER_AMT   + "</d>" +
                    "<d n=\"NTD_FEE_ACCTID\">"    + confirm.NTD_FEE_ACCTID     + "</d>" +
                    "<d n=\"FEE\">"               + confirm.FEE              + "</d>" +
                    "<d n=\"SEQNUM\">"            + confirm.SEQNUM           + "</d>" +
                    "<d n=\"ACCTID\">"            + confirm.ACCTID           + "</d>" +
                    "<d n=\"EXTRA_FEE\">"         + confirm.EXTRA_FEE         + "</d>" +
                    "<d n=\"FRG_FEE_ACCTID\">"    + confirm.FRG_FEE_ACCTID     + "</d>" +
                    "<d n=\"FRG_IN_ACCTID\">"     + confirm.FRG_IN_ACCTID      + "</d>" +
                    "<d n=\"OUT_FOUND_CCYID\">"   + confirm.OUT_FOUND_CCYID    + "</d>" +
                    "<d n=\"IN_FOUND_CCYID\">"    + confirm.IN_FOUND_CCYID     + "</d>" +
                    "<d n=\"CNY\">"               + confirm.CNY              + "</d>" +
                    "<d n=\"OUT_CCYID\">"         + confirm.OUT_CCYID         + "</d>" +
                    "<d n=\"IN_CCYID\">"          + confirm.IN_CCYID          + "</d>" +
                    "<d n=\"SHORT_TERM_AMT\">"    + confirm.SHORT_TERM_AMT  + "</d>" +
                    "<d n=\"SHORT_TERM_RATE\">"   + confirm.SHORT_TERM_RATE    + "</d>" +
                    "<d n=\"SHORT_TERM_DAY\">"    + confirm.SHORT_TERM_DAY     + "</d>" +
                    "<d n=\"FOUND_OUT_STR\">"     + fundOutStrBase64         + "</d>" +
                    "<d n=\"FOUND_IN_STR\">"      + fundInStrBase64          + "</d>" +
                    "<d n=\"PWD\">"               + cipherPwdBase64          + "</d>";

            // The MAC covers the body bytes together with the TXSEQ bytes; no header field other
            // than TXSEQ enters it.
            byte[] mac = DesCipher.computeMac(macKey.getBytes(), bodyElems.getBytes(), txSeq.getBytes());
            String macBase64 = Base64Util.encode(mac);

            // MSG_CODE, MSG and RPS_DTIME are sent as empty elements.
            String xmlheader =
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                    "<trx><req><h>" +
                    "<d n=\"APPVERSION\">"   + appVersion                 + "</d>" + // App version
                    "<d n=\"TXSEQ\">"        + txSeq                      + "</d>" + // Timestamp
                    "<d n=\"CUSTID\">"       + custId                     + "</d>" + // Customer ID
                    "<d n=\"SERVICE\">"      + serviceKey                 + "</d>" + // Service
                    "<d n=\"SESSION_ID\">"   + sessionId                  + "</d>" + // Session id
                    "<d n=\"CHANNEL_CODE\">" + confirm.app.getChannelCode() + "</d>" + // Channel code
                    "<d n=\"MAC\">"          + macBase64                  + "</d>" + // Mac
                    "<d n=\"UDID\">"         + udid                       + "</d>" + // Unify device ID
                    "<d n=\"MSG_CODE\"/>"                                          +
                    "<d n=\"MSG\"/>"                                               +
                    "<d n=\"RPS_DTIME\"/>"                                         +
                    "</h><b>";

            String xmlfooter =
                    "</b></req></trx>";

            // The final document is the header, then the body the MAC was computed over, then the
            // closing tags.
            String soapXml = xmlheader + bodyElems + xmlfooter;

            // The loading view is shown before the request starts, so it is visible while the
            // reply is pending.
            confirm.showLoadingView();
            confirm.startSoapRequest(soapXml, "Tag");
        }
    }

    public void onClick(View v)
    {
        // equals is called on IS_NEXT_DAY_TRANS, so that field must be non-null. In the warning
        // dialog the positive button carries the cancel label and the negative button the confirm
        // label. RetryDialogListener submits only for index -2, the negative button.
        if (confirm.IS_NEXT_DAY_TRANS.equals("Y"))
        {
            // show warning dialog and let user to confirm
            RetryDialogListener clickdialog = new RetryDialogListener(this);
            (new android.app.AlertDialog.Builder(confirm.getParent()))
                    .setMessage("此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
                    .setPositiveButton("取消", clickdialog)
                    .setNegativeButton("確定", clickdialog).show();
        }
        else
        {
            // no need to confirm, send confirm directly.
            submit();
        }
    }
}
