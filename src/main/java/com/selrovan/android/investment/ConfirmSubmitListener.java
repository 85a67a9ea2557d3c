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
        if (confirm.ibPasswordEdit.getText().toString().equals(""))
        {
            Toast.makeText(confirm, "請輸入網銀密碼。", Toast.LENGTH_LONG).show();
        }
        else if (!confirm.discloseToggle.isChecked())
        {
            Toast.makeText(confirm, "您已了解該基金公開說明書內容?", Toast.LENGTH_LONG).show();
        }
        else
        {
            String fundOutStrBase64 = Base64Util.encode(confirm.foundOutStr.getBytes());
            String fundInStrBase64  = Base64Util.encode(confirm.foundInStr.getBytes());

            String appVersion = confirm.app.getAppVersion();
            String txSeq    = confirm.getTimestamp();
            String serviceKey = confirm.directMode ? "DIRECT.MF_TRANSFER" : "IB.MF_TRANSFER";
            String udid = confirm.app.getUdid();

            String custId    = null;
            String sessionId = null;
            if (!confirm.directMode)
            {
                custId = confirm.app.custId;
                sessionId = confirm.app.sessionId;
            }
            else
            {
                custId = confirm.app.directCustId;
                sessionId = confirm.app.directSessionId;
            }

            String macKey = confirm.app.getDesKey();
            String pwd    = confirm.ibPasswordEdit.getText().toString();

            byte[] cipherPwd        = DesCipher.encrypt(macKey.getBytes(), pwd.getBytes());
            String cipherPwdBase64  = Base64Util.encode(cipherPwd);

            String bodyElems =
                    "<d n=\"FOUND_ACCTID\">"      + confirm.foundAcctId      + "</d>" +
                    "<d n=\"APPLY_NO\">"          + confirm.applyNo          + "</d>" +
                    "<d n=\"OUT_FOUND_ID\">"      + confirm.outFoundId       + "</d>" +
                    "<d n=\"IN_FOUND_ID\">"       + confirm.inFoundId        + "</d>" +
                    "<d n=\"OLD_MF_AMT\">"        + confirm.oldMfAmount      + "</d>" +
                    "<d n=\"AMOUNT\">"            + confirm.amount           + "</d>" +
                    "<d n=\"REMINDER_AMT\">"      + confirm.reminderAmount   + "</d>" +
                    "<d n=\"NTD_FEE_ACCTID\">"    + confirm.ntdFeeAcctId     + "</d>" +
                    "<d n=\"FEE\">"               + confirm.fee              + "</d>" +
                    "<d n=\"SEQNUM\">"            + confirm.seqNum           + "</d>" +
                    "<d n=\"ACCTID\">"            + confirm.acctId           + "</d>" +
                    "<d n=\"EXTRA_FEE\">"         + confirm.extraFee         + "</d>" +
                    "<d n=\"FRG_FEE_ACCTID\">"    + confirm.frgFeeAcctId     + "</d>" +
                    "<d n=\"FRG_IN_ACCTID\">"     + confirm.frgInAcctId      + "</d>" +
                    "<d n=\"OUT_FOUND_CCYID\">"   + confirm.outFoundCcyId    + "</d>" +
                    "<d n=\"IN_FOUND_CCYID\">"    + confirm.inFoundCcyId     + "</d>" +
                    "<d n=\"CNY\">"               + confirm.cny              + "</d>" +
                    "<d n=\"OUT_CCYID\">"         + confirm.outCcyId         + "</d>" +
                    "<d n=\"IN_CCYID\">"          + confirm.inCcyId          + "</d>" +
                    "<d n=\"SHORT_TERM_AMT\">"    + confirm.shortTermAmount  + "</d>" +
                    "<d n=\"SHORT_TERM_AMT\">"    + confirm.shortTermRate    + "</d>" +
                    "<d n=\"SHORT_TERM_DAY\">"    + confirm.shortTermDay     + "</d>" +
                    "<d n=\"FOUND_OUT_STR\">"     + fundOutStrBase64         + "</d>" +
                    "<d n=\"FOUND_IN_STR\">"      + fundInStrBase64          + "</d>" +
                    "<d n=\"PWD\">"               + cipherPwdBase64          + "</d>";

            byte[] mac = DesCipher.computeMac(macKey.getBytes(), bodyElems.getBytes(), txSeq.getBytes());
            String macBase64 = Base64Util.encode(mac);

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

            String soapXml = xmlheader + bodyElems + xmlfooter;

            confirm.showLoadingView();
            confirm.startSoapRequest(soapXml, "Tag");
        }
    }

    public void onClick(View v)
    {
        if (confirm.isNextDayTrans.equals("Y"))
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
