package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

class ConfirmSubmitListener implements View.OnClickListener {
  final W_Transaction_FRXTransfer_NTF_Confirm owner;

  ConfirmSubmitListener(W_Transaction_FRXTransfer_NTF_Confirm paramW_Transaction_FRXTransfer_NTF_Confirm) {
    this.owner = paramW_Transaction_FRXTransfer_NTF_Confirm;
  }

  public void onClick(View paramView)
  {
    if (this.owner.passwordView.getText().toString().equals(""))
      Toast.makeText(this.owner, "請輸入網銀密碼。", 1).show();
    else {
      this.owner.handler.removeCallbacks(this.owner.countdownTask);
      String str1 = Base64Util.encode(this.owner.quoteOutCurrencyName.getBytes());
      String str2 = Base64Util.encode(this.owner.quoteInCurrencyName.getBytes());
      String str3 = Base64Util.encode(this.owner.quoteTransferCurrencyName.getBytes());
      String str4 = Base64Util.encode(this.owner.initialMemo.getBytes());
      String str5 = Base64Util.encode(this.owner.initialLegalDesc.getBytes());
      String str6 = this.owner.app.getAppVersion();
      String str7 = this.owner.getTimestamp();
      String str8 = "IB.FRGN_EXCH_N2F";
      if (this.owner.directMode.booleanValue())
        str8 = "DIRECT.FRGN_EXCH_N2F";
      String str9 = this.owner.app.getUdid();
      String str10 = this.owner.app.custId;
      String str11 = this.owner.app.sessionId;
      if (this.owner.directMode.booleanValue()) {
        str10 = this.owner.app.directCustId;
        str11 = this.owner.app.directSessionId;
      }
      String str12 = this.owner.app.getDesKey();
      String str13 = this.owner.passwordView.getText().toString();
      String str14 = Base64Util.encode(DesCipher.encrypt(str12.getBytes(), str13.getBytes()));
      StringBuffer localStringBuffer1 = new StringBuffer();
      localStringBuffer1.append("<d n=\"TRNS_TYPE\">1").append("</d>");
      localStringBuffer1.append("<d n=\"OUT_ACCT\">" + this.owner.quoteOutAccount).append("</d>");
      localStringBuffer1.append("<d n=\"IN_ACCT\">" + this.owner.quoteInAccount).append("</d>");
      localStringBuffer1.append("<d n=\"OUT_CCYCD\">" + this.owner.quoteOutCurrencyCode).append("</d>");
      localStringBuffer1.append("<d n=\"OUT_CCYNAME\">" + str1).append("</d>");
      localStringBuffer1.append("<d n=\"IN_CCYCD\">" + this.owner.quoteInCurrencyCode).append("</d>");
      localStringBuffer1.append("<d n=\"IN_CCYNAME\">" + str2).append("</d>");
      localStringBuffer1.append("<d n=\"TRF_CCYCD\">" + this.owner.quoteTransferCurrencyCode).append("</d>");
      localStringBuffer1.append("<d n=\"TRF_CCYNAME\">" + str3).append("</d>");
      localStringBuffer1.append("<d n=\"OUT_AMT\">" + this.owner.quoteOutAmount).append("</d>");
      localStringBuffer1.append("<d n=\"IN_AMT\">" + this.owner.quoteInAmount).append("</d>");
      localStringBuffer1.append("<d n=\"RATE\">" + this.owner.quoteRate).append("</d>");
      localStringBuffer1.append("<d n=\"COST_RATE\">" + this.owner.costRate).append("</d>");
      localStringBuffer1.append("<d n=\"LEGL_CODE\">" + this.owner.initialLegalCode).append("</d>");
      localStringBuffer1.append("<d n=\"LEGL_DESC\">" + str5).append("</d>");
      localStringBuffer1.append("<d n=\"GET_RATE_TIME\">" + this.owner.rpsDateTime).append("</d>");
      localStringBuffer1.append("<d n=\"MDS_INFO\">" + this.owner.mdsInfo).append("</d>");
      localStringBuffer1.append("<d n=\"TRANS_MAC\">" + this.owner.transactionMac).append("</d>");
      localStringBuffer1.append("<d n=\"MEMO\">" + str4).append("</d>");
      localStringBuffer1.append("<d n=\"PWD\">" + str14).append("</d>");
      // MAC over the request body, bound to the transaction sequence
      String str15 = Base64Util.encode(DesCipher.computeMac(str12.getBytes(), localStringBuffer1.toString().getBytes(), str7.getBytes()));
      StringBuffer localStringBuffer2 = new StringBuffer();
      localStringBuffer2.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      localStringBuffer2.append("<trx>");
      localStringBuffer2.append("<req>");
      localStringBuffer2.append("<h>");
      localStringBuffer2.append("<d n=\"APPVERSION\">" + str6).append("</d>");
      localStringBuffer2.append("<d n=\"TXSEQ\">" + str7).append("</d>");
      localStringBuffer2.append("<d n=\"CUSTID\">" + str10).append("</d>");
      localStringBuffer2.append("<d n=\"SERVICE\">" + str8).append("</d>");
      localStringBuffer2.append("<d n=\"SESSION_ID\">" + str11).append("</d>");
      localStringBuffer2.append("<d n=\"CHANNEL_CODE\">" + this.owner.app.getChannelCode()).append("</d>");
      localStringBuffer2.append("<d n=\"MAC\">" + str15).append("</d>");
      localStringBuffer2.append("<d n=\"UDID\">" + str9).append("</d>");
      localStringBuffer2.append("<d n=\"MSG_CODE\"/>");
      localStringBuffer2.append("<d n=\"MSG\"/>");
      localStringBuffer2.append("<d n=\"RPS_DTIME\"/>");
      localStringBuffer2.append("</h>");
      localStringBuffer2.append("<b>");
      localStringBuffer2.append(localStringBuffer1.toString());
      localStringBuffer2.append("</b>");
      localStringBuffer2.append("</req>");
      localStringBuffer2.append("</trx>");
      this.owner.showLoadingView();
      this.owner.startSoapRequest(localStringBuffer2.toString(), "Tag1");
    }
  }
}
