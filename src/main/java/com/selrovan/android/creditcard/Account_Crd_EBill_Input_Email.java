/*
 * Lets the user edit the e-mail address for an e-bill application and send it back to
 * Account_Crd_EBill. onCreate lays out the screen, binds the views and then fills the e-mail field
 * from the intent. On confirm, submitEmail returns the apply status it received together with
 * whatever is now in the field, using the same keys it read them from. The only server call is
 * logout from the menu; its reply arrives in onSoapResult, and a cancelled request arrives in
 * clearSoapTask.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

public class Account_Crd_EBill_Input_Email extends BaseActivity
{
   EditText emailField;
   /**
    * Starts empty, but loadExtras replaces it with the intent's APPLY_STATUS string, which is null
    * when that extra is absent; submitEmail forwards it unchanged.
    */
   String applyStatus = "";
   String email = "";
   String emailHint = "";
   Context context;
   /**
    * Built during field initialisation with this activity, so it exists before onCreate; bindViews
    * attaches this one object to both the OK and the Cancel button.
    */
   View.OnClickListener clickListener = new EBillEmailInputListener(this);
   TextView btnOk;
   TextView btnCancel;
   
   private void setupTitleBar() {
      setupNavBar(R.drawable.backtomainpage, "信用卡", true, true, "申請電子帳單", R.drawable.btn_logout, "登出", true, true);
      onMenuAction(2);
   }
   
   private void bindViews() {
      emailField = (EditText) findViewById(R.id.edtEmail);
      btnOk = (TextView) findViewById(R.id.BTNOK);
      btnCancel = (TextView) findViewById(R.id.BTNCANCEL);
      
      btnOk.setOnClickListener(clickListener);
      btnCancel.setOnClickListener(clickListener);
   }
   
   /**
    * Must run after bindViews, because it writes into emailField; a missing EMAIL extra gives
    * null, which setText shows as an empty field.
    */
   private void loadExtras() {
      applyStatus = getIntent().getStringExtra("APPLY_STATUS");
      email = getIntent().getStringExtra("EMAIL");
      emailField.setText(email);
   }
   
   final boolean isValidEmail(String email) {
      return RequestCodes.validateEmail(email);
   }
   
   /**
    * Sends the text now in the field, not the original EMAIL extra, under the same keys that
    * loadExtras reads on arrival.
    */
   final void submitEmail() {
      Bundle data = new Bundle();
      data.putString("APPLY_STATUS", applyStatus);
      data.putString("EMAIL", emailField.getText().toString());
      navigateWithBundle("Account_Crd_EBill", Account_Crd_EBill.class, data, false);
   }
   
   // Sends the LOGOUT request
   @Override
   protected void sendLogout() {
      // Header-only LOGOUT request; MAC, MSG_CODE, MSG and RPS_DTIME go out as empty elements, and
      // TXSEQ comes from getTimestamp.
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
      // The loader shown here is hidden again by onSoapResult or by clearSoapTask.
      showLoadingView();
      startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
   }
   
   @Override
   public void onOptionSelected(int item) {
      hideKeyboard();
      // Item 1 returns to the card menu and item 3 logs out; any other value only hides the
      // keyboard.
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
   public void clearSoapTask(String tag) {
      super.clearSoapTask(tag);
      if (tag.equals(RequestCodes.LOGOUT_TAG)) {
         Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
      } else if (tag.equals("")) {
      }
      // Runs for every cancelled tag, not only logout, so a cancelled request never leaves the
      // loader on screen.
      hideLoadingView();
   }
   
   @Override
   public void onSoapResult(String result, String tag) {
      super.onSoapResult(result, tag);
      // Hidden before the tag is checked, so a reply with any tag clears the loader.
      hideLoadingView();
      if (tag.equals(RequestCodes.LOGOUT_TAG)) {
         // Any non-empty reply counts as a completed logout and is not parsed; the customer ID,
         // password and session ID are then cleared together before returning to K_Acc_Info.
         if (result != null && !result.equals("")) {
            app.custId = app.password = app.sessionId = null;
            navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
         } else {
            RequestCodes.showMessage(context, "伺服器無回應！");
         }
      }
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.account_crd_ebill_input_email);
      
      // Set before any request is sent, because onSoapResult passes context to showAlert.
      context = this;
      setupTitleBar();
      // bindViews must come before loadExtras, which writes into the e-mail field that bindViews
      // looks up.
      bindViews();
      loadExtras();
   }
}
