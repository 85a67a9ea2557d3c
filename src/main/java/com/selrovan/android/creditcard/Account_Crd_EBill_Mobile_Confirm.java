/*
 * Confirms the phone number and e-mail before a mobile e-bill application is submitted. onCreate
 * binds the views, and loadExtras then fills them from the intent and builds the memo text with a
 * tappable 重新整理 link. Three server requests share onSoapResult and are told apart by their tag. A
 * "Tag" status query refreshes the phone shown. An "EBILL_MOBILE_APPLY" submission, on success,
 * moves to Account_Crd_EBill_Mobile_Result with applyInfo and the displayed phone. The third is
 * logout. The fields applyStatus, email and mobileNo are overwritten by these replies.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.EBillApplyStatusItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Account_Crd_EBill_Mobile_Confirm extends BaseActivity
{
   /**
    * Holds MSG from the latest status reply, so the F-code alert and the E99999 toast can show it.
    */
   private String message = "";
   private TextView txtPhone;
   private TextView memo;
   private TextView note;
   private TextView btnOk;
   private TextView btnCancel;
   EditText editEmail;
   private String applyStatus;
   private String phone;
   private String mobileNo;
   Context context;
   /**
    * Parcelable from the previous screen; it must be present, because loadExtras reads its
    * cardName, and goToResult forwards this same object.
    */
   private TransactionData applyInfo;
   String notice = "";
   View.OnClickListener clickListener =
         new EBillMobileConfirmListener(this);
   private String email;

   /**
    * Marks the first occurrence of linkText in fullText as clickable, underlined and gray.
    * linkText must occur in fullText, otherwise indexOf returns -1 and setSpan rejects the
    * negative start. For "重新整理", which has four characters, every span covers start to start+4.
    */
   private void linkifyText(TextView textView, String fullText, String linkText, int color, ClickableSpan span) {
      SpannableString str = new SpannableString(fullText);
      int start = fullText.indexOf(linkText);
      str.setSpan(span, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      str.setSpan(new UnderlineSpan(), start, start + linkText.length(), 0);
      str.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(str);
      // Without LinkMovementMethod the ClickableSpan would get no taps; the transparent highlight
      // keeps a touched link from showing a colored background.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setHighlightColor(Color.TRANSPARENT);
   }
   
   private void bindViews() {
      btnOk = (TextView) findViewById(R.id.BTNOK);
      btnCancel = (TextView) findViewById(R.id.BTNCANCEL);
      txtPhone = (TextView) findViewById(R.id.txtphone);
      memo = (TextView) findViewById(R.id.Memo);
      note = (TextView) findViewById(R.id.note);
      editEmail = (EditText) findViewById(R.id.editemail);
      
      btnOk.setOnClickListener(clickListener);
      btnCancel.setOnClickListener(clickListener);
      
   }
   
   private void loadExtras() {
      Bundle extras = getIntent().getExtras();
      // Phone and e-mail stay null when the intent has no extras, and setText then shows them as
      // empty.
      if (extras != null) {
         phone = extras.getString(RequestCodes.KEY_PHONE);
         email = extras.getString(RequestCodes.KEY_EMAIL);
      }
      applyInfo = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
      
      txtPhone.setText(phone);
      editEmail.setText(email);
      
      // Html.fromHtml renders the note label underlined.
      this.note.setText(Html.fromHtml("<u>注意事項：</u>"));
      
      String fullText =
            "親愛的" + applyInfo.cardName + "卡友您好："
            + "\n申請此服務後將以您留存的手機與E-mail信箱與您連絡及通知申請結果，故請務必填寫正確連絡資訊，若您的行動電話需變更，請撥打客服專線(02)0000-0000進行變更，如已完成更新，請按重新整理。";
      final String linkText = "重新整理";
      ClickableSpan span = new EBillMobileConfirmLinkSpan(this);
      linkifyText(memo, fullText, linkText, Color.GRAY, span);
   }
   
   /**
    * Forwards the phone as currently shown in txtPhone, which a status reply may have replaced
    * with mobileNo, rather than the original extra.
    */
   private void goToResult() {
      Bundle data = new Bundle();
      data.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyInfo);
      data.putString(RequestCodes.KEY_PHONE, txtPhone.getText().toString());
      navigateWithBundle("Account_Crd_EBill_Mobile_Result", Account_Crd_EBill_Mobile_Result.class, data, false);
   }
   
   final boolean isValidEmail(String email) {
      return RequestCodes.validateEmail(email);
   }
   
   /**
    * Sends a header-only IB.EBILL_APPLY_STATUS_Q request with no body; the reply is handled by the
    * "Tag" branch of onSoapResult.
    */
   final void queryApplyStatus() {
      String appVersion = app.getAppVersion();
      // TXSEQ is the local time as a 14-digit yyyyMMddHHmmss string, so two requests within the
      // same second carry the same value.
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
      Calendar cal = Calendar.getInstance();
      String txSeq = df.format(cal.getTime());
      String sUDID = app.getUdid();
      
      String sParaXML =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<trx><req><h>"
            + "<d n=\"APPVERSION\">" + appVersion + "</d>"
            + "<d n=\"TXSEQ\">" + txSeq + "</d>"
            + "<d n=\"CUSTID\">" + app.custId + "</d>"
            + "<d n=\"SERVICE\">IB.EBILL_APPLY_STATUS_Q</d>"
            + "<d n=\"SESSION_ID\">" + app.sessionId + "</d>"
            + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
            + "<d n=\"MAC\"/>"
            + "<d n=\"UDID\">" + sUDID + "</d>"
            + "<d n=\"MSG_CODE\"/>"
            + "<d n=\"MSG\"/>"
            + "<d n=\"RPS_DTIME\"/>"
            + "</h></req></trx>";
      showLoadingView();
      // The tag "Tag" routes the reply to the status branch of onSoapResult.
      startSoapRequest(sParaXML, "Tag");
   }
   
   /**
    * Only the body's EMAIL comes from the screen, and it is the edited field text rather than the
    * email field.
    */
   final void submitMobileApply() {
      String appVersion = app.getAppVersion();
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
      Calendar cal = Calendar.getInstance();
      String txSeq = df.format(cal.getTime());
      String sUDID = app.getUdid();
      
      // The e-mail is HTML-encoded so that user input cannot break the XML; for example "a&b@x" is
      // sent as "a&amp;b@x".
      String sParaXML =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<trx><req><h>"
            + "<d n=\"APPVERSION\">" + appVersion + "</d>"
            + "<d n=\"TXSEQ\">" + txSeq + "</d>"
            + "<d n=\"CUSTID\">" + app.custId + "</d>"
            + "<d n=\"SERVICE\">IB.EBILL_MOBILE_APPLY</d>"
            + "<d n=\"SESSION_ID\">" + app.sessionId + "</d>"
            + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
            + "<d n=\"MAC\"/>"
            + "<d n=\"UDID\">" + sUDID + "</d>"
            + "<d n=\"MSG_CODE\"/>"
            + "<d n=\"MSG\"/>"
            + "<d n=\"RPS_DTIME\"/>"
            + "</h>"
            + "<b>"
            + "<d n=\"EMAIL\">" + TextUtils.htmlEncode(editEmail.getText().toString()) + "</d>"
            + "</b>"
            + "</req></trx>";
      showLoadingView();
      // This tag must match the "EBILL_MOBILE_APPLY" branch in onSoapResult.
      startSoapRequest(sParaXML, "EBILL_MOBILE_APPLY");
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
      if (tag.equals("Tag")) {
         if (result != null && !result.equals("")) {
            RspHeader rspHeader = null;
            RspData rspData = null;
            ArrayList listData = new ArrayList();
            try {
               // The list items are later cast to EBillApplyStatusItemData, the same type passed
               // here as the parse template.
               rspData = RequestCodes.parseResponse(result, new EBillApplyStatusItemData());
               rspHeader = rspData.getRspHeader();
               String msgCode = rspHeader.sMSG_CODE;
               this.message = rspHeader.sMSG;
               
               listData = rspData.getDataList();
               if (!msgCode.equals("0")) {
                  if (msgCode.startsWith("F")) {
                     // The alert is built on the parent activity, and its button is handled by
                     // EBillMobileConfirmDialogListener.
                     new AlertDialog.Builder(this.getParent())
                           .setMessage(message)
                           .setNegativeButton("確定", new EBillMobileConfirmDialogListener(this)).show();
                     return;
                  }
                  if (msgCode.startsWith("I")) {
                     this.applyStatus = "I";
                  } else if (msgCode.equals("E99999")) {
                     showToast(message);
                     navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
                     return;
                  }
               } else {
                  // Code 0 expects at least one row; an empty list throws here, and the catch
                  // turns that into the QuaryFailed toast.
                  EBillApplyStatusItemData applyStatusItemData = (EBillApplyStatusItemData) listData.get(0);
                  this.applyStatus = applyStatusItemData.sAPPLY_STATUS;
                  this.email = applyStatusItemData.sEMAIL;
                  this.mobileNo = applyStatusItemData.sMOBILE_NO;
               }
            } catch (Exception e) {
               // Any failure in parsing or casting is logged and ends with the loader hidden and a
               // QuaryFailed toast.
               Logger.logDebug("Exception", e.getMessage());
               hideLoadingView();
               showToast(getString(R.string.QuaryFailed));
               return;
            }
            hideLoadingView();
            // Shows the refreshed mobile number, which goToResult later passes on to the result
            // screen.
            txtPhone.setText(this.mobileNo);
         } else {
            hideLoadingView();
            showToast("伺服器無回應！");
         }
      } else if (tag.equals(RequestCodes.LOGOUT_TAG)) {
         if (result != null && !result.equals("")) {
            // Any non-empty reply is treated as a finished logout without being parsed.
            app.custId = app.password = app.sessionId = null;
            hideLoadingView();
            navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
         } else {
            hideLoadingView();
            showToast("伺服器無回應！ ");
         }
      } else if (tag.equals("EBILL_MOBILE_APPLY")) {
         if (result != null && !result.equals("")) {
            RspHeader rspHeader = null;
            RspData rspData = null;
            ArrayList listData = new ArrayList();
            try {
               rspData = RequestCodes.parseResponse(result, new EBillApplyStatusItemData());
               rspHeader = rspData.getRspHeader();
               String msgCode = rspHeader.sMSG_CODE;
               // This local variable shadows the field, so apply replies leave this.message
               // unchanged.
               String message = rspHeader.sMSG;
               listData = rspData.getDataList();
               if (msgCode.startsWith("I")) {
                  showDialogMessage(message);
                  hideLoadingView();
                  return;
               }
               
               if (!msgCode.equals("0")) {
                  if (msgCode.startsWith("F")) {
                     // F codes here use EBillMobileConfirmExitListener, not the dialog listener
                     // used for status replies.
                     new AlertDialog.Builder(this.getParent())
                           .setMessage(message)
                           .setNegativeButton(
                                 "確定",
                                 new EBillMobileConfirmExitListener(this)).show();
                     return;
                  }
                  
                  // Any other non-zero code only shows the server's message as a toast.
                  hideLoadingView();
                  showToast(message);
                  return;
               } else {
                  // On success the returned status and e-mail overwrite the fields before
                  // goToResult navigates; the loader is hidden after that call returns.
                  EBillApplyStatusItemData applyStatusItemData = (EBillApplyStatusItemData) listData.get(0);
                  applyStatus = applyStatusItemData.sAPPLY_STATUS;
                  email = applyStatusItemData.sEMAIL;
                  goToResult();
               }
            } catch (Exception e) {
               Logger.logDebug("Exception", e.getMessage());
               hideLoadingView();
               showToast(getString(R.string.QuaryFailed));
               return;
            }
            hideLoadingView();
         } else {
            hideLoadingView();
            showToast("伺服器無回應！");
         }
      }
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.account_crd_ebill_mobile_confirm);
      
      context = this;
      
      setupNavBar(R.drawable.backtomainpage,
            "信用卡", true, true, "申請電子帳單",
            R.drawable.btn_logout, "登出", true, true);
      
      onMenuAction(2);
      
      // bindViews must come before loadExtras, which writes into the views that bindViews finds.
      bindViews();
      loadExtras();
   }
}
