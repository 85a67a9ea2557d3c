/*
 * Submits the fund redemption from the confirm screen: it checks the password field, builds the
 * request body from the confirm activity's parsed values plus the encrypted password, signs the
 * body with a MAC, wraps it in the XML envelope and starts the SOAP request. A click first checks
 * the next-business-day flag and, when it is set, asks for confirmation through
 * SubmitRetryDialogListener2, which then calls submitRedeem.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class RedeemConfirmSubmitListener implements View.OnClickListener {
    final W_Transaction_Fund_Redeem_Confirm confirm;

    RedeemConfirmSubmitListener(W_Transaction_Fund_Redeem_Confirm activity) {
        this.confirm = activity;
    }

    /**
     * Package-private so SubmitRetryDialogListener2 can run it after the next-day warning.
     */
    void submitRedeem() {
        // An empty password stops here with a long toast and sends nothing.
        if (this.confirm.passwordEdit.getText().toString().equals("")) {
            Toast.makeText(this.confirm, "\u8acb\u8f38\u5165\u7db2\u9280\u5bc6\u78bc\u3002", Toast.LENGTH_LONG).show();
            return;
        }
        // getBytes uses the platform default charset, as do the other getBytes calls below.
        String foundApplyStrEnc = Base64Util.encode(this.confirm.parsedFoundApplyStr.getBytes());
        String strAPPVERSION = this.confirm.app.getAppVersion();
        String strTXSEQ = this.confirm.getTimestamp();
        // Service, customer id and session id all follow directMode, so a direct-mode submit uses
        // the direct customer and session.
        String strSERVICE = !this.confirm.directMode.booleanValue() ? "IB.MF_REDEEM" : "DIRECT.MF_REDEEM";
        String strUDID = this.confirm.app.getUdid();
        String strCUSTID = !this.confirm.directMode.booleanValue() ? this.confirm.app.custId : this.confirm.app.directCustId;
        String strSessionID = !this.confirm.directMode.booleanValue() ? this.confirm.app.sessionId : this.confirm.app.directSessionId;
        String strImsi = this.confirm.app.getDesKey();
        String strPWD = this.confirm.passwordEdit.getText().toString();
        // The password is encrypted with DesCipher using the getDesKey bytes and then
        // Base64-encoded; the same key bytes sign the MAC below.
        String encPWD = Base64Util.encode(DesCipher.encrypt(strImsi.getBytes(), strPWD.getBytes()));
        // Field order in the body matters: the MAC is computed over this exact string, so
        // reordering or changing any element changes the signature.
        String bannerStr = "<d n=\"FOUND_ACCTID\">" + this.confirm.parsedFoundAcctId + "</d>";
        bannerStr = bannerStr + "<d n=\"APPLY_NO\">" + this.confirm.parsedApplyNo + "</d>";
        bannerStr = (bannerStr + "<d n=\"FOUND_ID\">" + this.confirm.parsedFoundId + "</d>") + "<d n=\"OLD_MF_AMT\">" + this.confirm.parsedOldMfAmt + "</d>";
        bannerStr = (bannerStr + "<d n=\"AMOUNT\">" + this.confirm.parsedAmount + "</d>") + "<d n=\"REMINDER_AMT\">" + this.confirm.parsedReminderAmt + "</d>";
        bannerStr = (bannerStr + "<d n=\"IN_ACCTID\">" + this.confirm.parsedInAcctId + "</d>") + "<d n=\"CNY\">" + this.confirm.parsedCny + "</d>";
        bannerStr = (bannerStr + "<d n=\"CCYID\">" + this.confirm.parsedCcyId + "</d>") + "<d n=\"MF_CCYID\">" + this.confirm.parsedMfCcyId + "</d>";
        bannerStr = (bannerStr + "<d n=\"SHORT_TERM_AMT\">" + this.confirm.parsedShortTermAmt + "</d>") + "<d n=\"SHORT_TERM_RATE\">" + this.confirm.parsedShortTermRate + "</d>";
        bannerStr = (bannerStr + "<d n=\"SHORT_TERM_DAY\">" + this.confirm.parsedShortTermDay + "</d>") + "<d n=\"PENALTY\">" + this.confirm.parsedPenalty + "</d>";
        bannerStr = (bannerStr + "<d n=\"PJCODE\">" + this.confirm.parsedPjCode + "</d>") + "<d n=\"FOUND_APPLY_STR\">" + foundApplyStrEnc + "</d>";
        bannerStr = bannerStr + "<d n=\"PWD\">" + encPWD + "</d>";
        // The MAC covers the body and takes the TXSEQ timestamp, which is also sent in the header,
        // tying the signature to this request.
        String mac = Base64Util.encode(DesCipher.computeMac(strImsi.getBytes(), bannerStr.getBytes(), strTXSEQ.getBytes()));
        // MSG_CODE, MSG and RPS_DTIME go out as empty elements in the header.
        String req = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + strAPPVERSION + "</d><d n=\"TXSEQ\">" + strTXSEQ + "</d>" + "<d n=\"CUSTID\">" + strCUSTID + "</d><d n=\"SERVICE\">" + strSERVICE + "</d><d n=\"SESSION_ID\">" + strSessionID + "</d><d n=\"CHANNEL_CODE\">" + this.confirm.app.getChannelCode() + "</d><d n=\"MAC\">" + mac + "</d><d n=\"UDID\">" + strUDID + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b>" + bannerStr + "</b></req></trx>";
        // The loading view is shown before the request starts; the request is started under the
        // tag "Tag1".
        this.confirm.showLoadingView();
        this.confirm.startSoapRequest(req, "Tag1");
    }

    public void onClick(View v) {
        // "Y" marks an order past the day's cut-off and needs confirmation; any other value
        // submits immediately.
        if (this.confirm.parsedIsNextDayTrans.equals("Y")) {
            SubmitRetryDialogListener2 dialogListener = new SubmitRetryDialogListener2(this);
            // The positive slot is labelled 取消 and the negative slot 確定;
            // SubmitRetryDialogListener2 submits only on the negative button, so 確定 sends the
            // order.
            new AlertDialog.Builder(this.confirm.getParent()).setMessage("此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。").setPositiveButton("取消", dialogListener).setNegativeButton("確定", dialogListener).show();
            return;
        }
        submitRedeem();
    }
}
