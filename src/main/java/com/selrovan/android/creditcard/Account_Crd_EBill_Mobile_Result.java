/*
 * Shows the success page after a mobile e-bill application. showContent reads the phone number and
 * transaction data passed by the confirm screen and writes a message naming the card and that
 * phone into the memo view. The OK button goes to EBillMobileResultListener. The only server call
 * is logout from the menu; its reply clears the session fields and returns to K_Acc_Info. onCreate
 * binds the views before showContent fills them.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

public class Account_Crd_EBill_Mobile_Result extends BaseActivity
{
   private TextView textSuccess;
   private TextView memo;
   private TextView btnOk;
   private Context context;
   private TransactionData applyInfo;
   private String phone;
   
   View.OnClickListener clickListener = new EBillMobileResultListener(this);
   
   private void bindViews() {
      textSuccess = (TextView) findViewById(R.id.textSucess);
      memo = (TextView) findViewById(R.id.Memo);
      btnOk = (TextView) findViewById(R.id.BTNOK);
      
      // setFlags replaces the paint's flags with the underline flag, so the success label draws
      // underlined.
      textSuccess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      btnOk.setOnClickListener(clickListener);
   }
   
   private void showContent() {
      Bundle data = getIntent().getExtras();
      // A missing extras bundle leaves phone null, and the concatenation below then prints the
      // word null in the message.
      if (data != null) {
         phone = data.getString(RequestCodes.KEY_PHONE);
      }
      // applyInfo must be present, because its cardName is read on the next line.
      applyInfo = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
      String message = "親愛的" + applyInfo.cardName + "卡友您好："
            + "\n您的範例行動電子帳單已申請成功。"
            + "\n本行將取消寄送實體帳單服務，並每月將您的帳單(內含該月帳單連結網址)寄送至手機號碼：" + phone + "，請連結後完成身分驗證，進行各項帳單服務。";
      memo.setText(message);
   }

   // Sends the LOGOUT request
   @Override
   protected void sendLogout() {
      String sParaXML =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<trx><req><h>"
            + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
            + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
            + "<d n=\"CUSTID\">" + app.custId + "</d>"
            + "<d n=\"SERVICE\">LOGOUT</d>"
            + "<d n=\"SESSION_ID\">" + app.sessionId + "</d>"
            + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
            + "<d n=\"MAC\" />"
            + "<d n=\"UDID\">" + app.getUdid() + "</d>"
            + "<d n=\"MSG_CODE\"/>"
            + "<d n=\"MSG\"/>"
            + "<d n=\"RPS_DTIME\"/>"
            + "</h></req></trx>";
      showLoadingView();
      startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
   }
   
   @Override
   public void onOptionSelected(int item) {
      hideKeyboard();
      // Item 1 returns to the card menu and item 3 logs out; other values only hide the keyboard.
      switch (item) {
      case 1:
         navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
         break;
      case 3:
         sendLogout();
         break;
      }
   }
   
   @Override
   public void onSoapResult(String result, String tag) {
      super.onSoapResult(result, tag);
      if (tag.equals(RequestCodes.LOGOUT_TAG)) {
         // Any non-empty reply clears the session locally; an empty or null reply shows a toast
         // and leaves the session fields as they are.
         if (result != null && !result.equals("")) {
            app.custId = app.password = app.sessionId = null;
            hideLoadingView();
            navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
         } else {
            hideLoadingView();
            showToast("伺服器無回應！ ");
         }
      }
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.account_crd_ebill_mobile_result);
      
      context = this;
      setupNavBar(R.drawable.backtomainpage, "信用卡", true, true, "申請電子帳單", R.drawable.btn_logout, "登出", true, true);
      onMenuAction(2);
      bindViews();
      showContent();
   }
}
