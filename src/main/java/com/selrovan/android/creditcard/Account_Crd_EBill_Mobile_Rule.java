/*
 * Shows the mobile e-bill terms in a web view, with an agreement checkbox and OK and Cancel
 * buttons. onCreate binds the views, reads the phone, e-mail and transaction data from the intent,
 * and then requests the EBILL_MOBILE_NOTES system parameter. onSoapResult loads that value either
 * as a URL or as HTML and stores the returned item in applyInfo.sysParaItem. Logout replies follow
 * the same tag-routed path through onSoapResult.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_EBill_Mobile_Rule extends WebPageActivity
{
   private Context context;
   TransactionData applyInfo;
   private TextView btnOk;
   private TextView btnCancel;
   String phone;
   String email;
   
   CheckBox checkBox;
   /**
    * Within this class it is used only when the notes request gets an empty reply, as the callback
    * of the confirm dialog.
    */
   ConfirmCallback callback = new EBillMobileRuleCallback(this);
   View.OnClickListener clickListener = new EBillMobileRuleClickListener(this);
   
   private void bindViews() {
      // setupWebView runs first, so webView exists before the notes reply is loaded into it.
      setupWebView();
      
      btnOk = (TextView) findViewById(R.id.BTNOK);
      btnCancel = (TextView) findViewById(R.id.BTNCANCEL);
      checkBox = (CheckBox) findViewById(R.id.cx_rule);
      
      btnOk.setOnClickListener(clickListener);
      btnCancel.setOnClickListener(clickListener);
   }
   
   private void loadExtras() {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
         phone = extras.getString(RequestCodes.KEY_PHONE);
         email = extras.getString(RequestCodes.KEY_EMAIL);
      }
      // applyInfo must be set before the notes reply arrives, because a successful reply writes
      // sysParaItem into it.
      applyInfo = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
   }
   
   private void requestNotes() {
      // Asks for the single system parameter EBILL_MOBILE_NOTES through the shared XML builder.
      String sParaXML = RequestCodes.buildSysParaQueryXml(app, true, false, "EBILL_MOBILE_NOTES");
      Logger.logDebug("getPrecautions sParaXML : ", sParaXML + "");
      showLoadingView();
      // The tag routes the reply to the "EBill_Mobile_Rule" branch of onSoapResult.
      startSoapRequest(sParaXML, "EBill_Mobile_Rule");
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
      if (tag.equals("EBill_Mobile_Rule")) {
         if (result != null && !result.equals("")) {
            RspHeader rspHeader = null;
            RspData rspData = null;
            ArrayList listData = new ArrayList();
            try {
               rspData = RequestCodes.parseResponse(result, new SYSPARA_QRYItemData());
               rspHeader = rspData.getRspHeader();
               String msgCode = rspHeader.sMSG_CODE;
               String msg = rspHeader.sMSG;
               listData = rspData.getDataList();
               // On code 0 the first list item holds the notes; an empty list throws, and the
               // catch below handles it.
               if (msgCode.equals("0")) {
                  SYSPARA_QRYItemData sysParaQryItemData = (SYSPARA_QRYItemData) listData.get(0);
                  hideLoadingView();
                  // The prefix test is case-insensitive: a value starting "HTTPS:" lowercases to
                  // "https:" and loads as a page, while anything else, including null, takes the
                  // HTML branch.
                  if (sysParaQryItemData.sPARAVALUE != null && sysParaQryItemData.sPARAVALUE.toLowerCase().startsWith("http")) {
                     webView.loadUrl(sysParaQryItemData.sPARAVALUE);
                  } else {
                     // The value passes through RequestCodes.unescapeHtml and is then rendered as
                     // a UTF-8 HTML string with a null base URL.
                     String strMemo = RequestCodes.unescapeHtml(sysParaQryItemData.sPARAVALUE);
                     Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE", "" + sysParaQryItemData.sPARAVALUE);
                     Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);
                     webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);
                  }
                  // Stores the notes item on the applyInfo object this activity received from the
                  // intent.
                  applyInfo.sysParaItem = sysParaQryItemData;
               } else {
                  // A non-zero code X with message M is shown as "(X)M", and the user is then sent
                  // back to the card menu.
                  showMessageDialog("(" + msgCode + ")" + msg, true);
                  navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
               }
            } catch (Exception e) {
               // A parse failure only logs and hides the loader, leaving the user on this page.
               Logger.logDebug("Exception", e.getMessage());
               hideLoadingView();
            }
         } else {
            // An empty or null reply opens a confirm dialog, and the answer goes to callback.
            showConfirmDialogWithLoading("伺服器無回應！", callback, true);
         }
      } else if (tag.equals(RequestCodes.LOGOUT_TAG)) {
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
      setContentView(R.layout.account_crd_ebill_mobile_rule);
      
      context = this;
      
      setupNavBar(R.drawable.backtomainpage,
            "信用卡", true, true, "申請電子帳單",
            R.drawable.btn_logout, "登出", true, true);
      
      onMenuAction(2);
      
      bindViews();
      loadExtras();
      // Runs last, because its reply writes into webView and applyInfo, which bindViews and
      // loadExtras prepare.
      requestNotes();
   }
}
