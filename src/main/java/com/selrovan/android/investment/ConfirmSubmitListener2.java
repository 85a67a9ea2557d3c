package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class ConfirmSubmitListener2 implements android.view.View.OnClickListener
{
    final W_Transaction_Fund_Fixed_Confirm confirm;

    ConfirmSubmitListener2(W_Transaction_Fund_Fixed_Confirm w_transaction_fund_fixed_confirm)
    {
        super();
        confirm = w_transaction_fund_fixed_confirm;
    }

    void submit()
    {
        String s;
        String s1;
        String s2;
        String s3;
        String s5;
        String s6;
        String s7;
        String s8;
        String s9;
        String s10;
        String s11;
        if(confirm.passwordEdit.getText().toString().equals(""))
        {
            Toast.makeText(confirm, "\u8acb\u8f38\u5165\u7db2\u9280\u5bc6\u78bc\u3002", 1).show();
            return;
        }
        if(!confirm.discloseToggle.isChecked())
        {
            Toast.makeText(confirm, "\u60a8\u5df2\u4e86\u89e3\u8a72\u57fa\u91d1\u516c\u958b\u8aaa\u660e\u66f8\u5167\u5bb9?", 1).show();
            return;
        }
        String s4;
        s = Base64Util.encode(confirm.foundCmpStr.getBytes());
        s2 = Base64Util.encode(confirm.foundStr.getBytes());
        s1 = confirm.app.getAppVersion();
        s3 = confirm.getTimestamp();
        if(!confirm.directMode.booleanValue())
            s4 = "IB.MF_FIXED_APPLY";
        else
            s4 = "DIRECT.MF_FIXED_APPLY";
        s5 = confirm.app.getUdid();
        if(!confirm.directMode)
        {
            s6 = confirm.app.custId;
            s7 = confirm.app.sessionId;
        } else
        {
            s6 = confirm.app.directCustId;
            s7 = confirm.app.directSessionId;
        }
        s8 = confirm.app.getDesKey();
        s9 = confirm.passwordEdit.getText().toString();
        // the password is sent only in encrypted form
        s10 = Base64Util.encode(DesCipher.encrypt(s8.getBytes(), s9.getBytes()));
        s9 = (new StringBuilder("<d n=\"FOUND_ID\">")).append(confirm.foundId).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"PAY_AMT\">").append(confirm.payAmt).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"ACCTID\">").append(confirm.acctId).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"CNY\">").append(confirm.cny).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"CCYID\">").append(confirm.ccyId).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"COUNTRY\">").append(confirm.country).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"STOP_INTEREST\">").append(confirm.stopInterest).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"STOP_LOSS\">").append(confirm.stopLoss).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"SEQNUM\">").append(confirm.seqNum).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"FOUND_CCY\">").append(confirm.foundCcy).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"APPLY_AMT\">").append(confirm.applyAmt).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"FEE_RATE\">").append(confirm.feeRate).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"FEE\">").append(confirm.fee).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"FEE_CCY\">").append(confirm.feeCcy).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"VALUE_DATE\">").append(confirm.valueDate).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"FOUND_CMP_STR\">").append(s).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"FOUND_STR\">").append(s2).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"FOUND_ACCTID\">").append(confirm.foundAcctId).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"CHARGE_MODE\">").append(confirm.chargeMode).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"CHARGE_DAY\">").append(confirm.chargeDay).append("</d>").toString();
        s9 = (new StringBuilder(String.valueOf(s9))).append("<d n=\"PWD\">").append(s10).append("</d>").toString();
        // MAC over the request body, bound to this transaction sequence
        s = Base64Util.encode(DesCipher.computeMac(s8.getBytes(), s9.getBytes(), s3.getBytes()));
        s11 = (new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")).append("<trx>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<req>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<h>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"APPVERSION\">").append(s1).append("</d>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"TXSEQ\">").append(s3).append("</d>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"CUSTID\">").append(s6).append("</d>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"SERVICE\">").append(s4).append("</d>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"SESSION_ID\">").append(s7).append("</d>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"CHANNEL_CODE\">").append(confirm.app.getChannelCode()).append("</d>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"MAC\">").append(s).append("</d>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"UDID\">").append(s5).append("</d>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"MSG_CODE\"/>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"MSG\"/>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<d n=\"RPS_DTIME\"/>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("</h>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("<b>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append(s9).toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("</b>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("</req>").toString();
        s11 = (new StringBuilder(String.valueOf(s11))).append("</trx>").toString();
        confirm.showLoadingView();
        confirm.startSoapRequest(s11, "Tag");
    }

    @Override
    public void onClick(View view)
    {
        if(confirm.isNextDayTrans.equals("Y"))
        {
            ConfirmSubmitDialogListener listener = new ConfirmSubmitDialogListener(this);
            (new android.app.AlertDialog.Builder(confirm.getParent())).setMessage("\u6b64\u7b46\u4ea4\u6613\u7533\u8acb\u6642\u9593\u5df2\u8d85\u904e\u672c\u884c\u7576\u65e5\u4e0b\u55ae\u4e4b\u622a\u6536\u6642\u9593\uff0c\u5c6c\u6b21\u71df\u696d\u65e5\u4ea4\u6613\u3002").setPositiveButton("\u53d6\u6d88", listener).setNegativeButton("\u78ba\u5b9a", listener).show();
        } else
        {
            submit();
        }
    }
}
