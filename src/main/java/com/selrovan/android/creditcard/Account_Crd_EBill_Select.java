/*
 * Queries the customer's e-bill and mobile/e-mail enrollment status when the screen opens and
 * shows two checkbox options. onCreate binds the views, reads the transaction data extra and sends
 * IB.EBILL_APPLY_STATUS_Q under "Tag". onSoapResult stores applyStatus, email and mobileNo from
 * the reply in package-visible fields, or sets applyStatus to "I" for informational codes. Error
 * codes lead to a dialog, or to a toast and a return to the card menu. A logout reply clears the
 * session.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class Account_Crd_EBill_Select extends BaseActivity
{
  private Context context;
  private TextView okButton, cancelButton;
  CheckBox emailCheck, mobileCheck;
  TransactionData accountData;
  String statusMessage = "", applyStatus, email, mobileNo;

  /**
   * Both listeners are built with this activity when the fields are initialised, before onCreate
   * runs, and are attached in initViews. One click listener serves the two buttons and both
   * checkboxes.
   */
  View.OnClickListener clickListener = new EBillSelectClickListener(this);
  CompoundButton.OnCheckedChangeListener checkListener = new EBillSelectCheckedListener(this);

  private void initViews()
  {
    okButton = (TextView)findViewById(R.id.BTNOK);
    cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
    emailCheck = (CheckBox)findViewById(R.id.cx_email);
    mobileCheck = (CheckBox)findViewById(R.id.cx_mobile);

    // Default the checkbox of the second item checked
    mobileCheck.setChecked(true);

    okButton.setOnClickListener(clickListener);
    cancelButton.setOnClickListener(clickListener);
    emailCheck.setOnCheckedChangeListener(checkListener);
    mobileCheck.setOnCheckedChangeListener(checkListener);
    // Each checkbox gets both a checked-change listener and a click listener, so a tap reaches
    // both of them.
    emailCheck.setOnClickListener(clickListener);
    mobileCheck.setOnClickListener(clickListener);

    // Styling uses the parent activity, not this one, as its context.
    RequestCodes.styleCheckBox(getParent(), emailCheck);
    RequestCodes.styleCheckBox(getParent(), mobileCheck);
  }

  //查詢客戶‘電子帳單’及‘行動和E-mail’申登狀態查詢 (IB.EBILL_APPLY_STATUS_Q)
  private void requestStatus()
  {
      String wkAPPVER = app.getAppVersion();
      // TXSEQ is the current local time as fourteen digits, from year down to second.
      String wkTRX_TIME = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());;
      String wkUDID = app.getUdid();

      String sDomXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + wkAPPVER
              + "</d><d n=\"TXSEQ\">" + wkTRX_TIME + "</d><d n=\"CUSTID\">" + app.custId
              + "</d><d n=\"SERVICE\">IB.EBILL_APPLY_STATUS_Q</d><d n=\"SESSION_ID\">" + app.sessionId
              + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode()
              + "</d><d n=\"MAC\"/><d n=\"UDID\">" + wkUDID + "</d>"
              + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

      showLoadingView();
      // The reply is handled in onSoapResult under the "Tag" branch.
      startSoapRequest(sDomXML, "Tag");
  }

  /**
   * Package-visible so that code outside this class can return to the card menu. It passes no
   * bundle.
   */
  final void goToCardMenu()
  {
      navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
  }

  @Override
  protected void sendLogout()
  {
      String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
      s += "<trx>";
      s += "<req>";
      s += "<h>";
      s += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
      s += "<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
      s += "<d n=\"CUSTID\">" + app.custId  + "</d>";
      s += "<d n=\"SERVICE\">LOGOUT</d>";
      s += "<d n=\"SESSION_ID\">" + app.sessionId + "</d>";
      s += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
      s += "<d n=\"MAC\" />";
      s += "<d n=\"UDID\">" + app.getUdid() + "</d>";
      s += "<d n=\"MSG_CODE\"/>";
      s += "<d n=\"MSG\"/>";
      s += "<d n=\"RPS_DTIME\"/>";
      s += "</h>";
      s += "</req>";
      s += "</trx>";

      showLoadingView();
      startSoapRequest(s, RequestCodes.LOGOUT_TAG);
  }

  @Override
  public void onOptionSelected(int optionCode)
  {
      // The keyboard is hidden before any option is handled. Code 1 returns to the card menu and
      // code 3 logs out.
      hideKeyboard();
      switch (optionCode)
      {
      case 1:
          goToCardMenu();
          break;
      case 3:
          sendLogout();
          break;
      }
  }

  @Override
  public void onSoapResult(String soapResultString, String tagName)
  {
      super.onSoapResult(soapResultString, tagName);
      if (tagName.equals("Tag")) {
        if (soapResultString != null && ! soapResultString.equals(""))
        {
            ArrayList dataList = new ArrayList();
            String sMSG_CODE;

            try
            {
                RspData rspData = RequestCodes.parseResponse(soapResultString, new EBillApplyStatusItemData());
                RspHeader rspHeader = rspData.getRspHeader();
                sMSG_CODE = rspHeader.sMSG_CODE;
                statusMessage = rspHeader.sMSG;
                dataList = rspData.getDataList();
                // On code "0", the first data item supplies the status, email and mobile number.
                // An empty list throws and ends in the catch.
                if (sMSG_CODE.equals("0"))
                {
                    // Success
                    EBillApplyStatusItemData eBillApplyStatus = (EBillApplyStatusItemData)dataList.get(0);
                    applyStatus = eBillApplyStatus.sAPPLY_STATUS;
                    email = eBillApplyStatus.sEMAIL;
                    mobileNo = eBillApplyStatus.sMOBILE_NO;
                }
                else
                {
                   // Codes starting with "F" show a dialog handled by EBillSelectDialogListener
                   // and return before hideLoadingView.
                   if (sMSG_CODE.startsWith("F"))
                   {
                      EBillSelectDialogListener dialogListener = new EBillSelectDialogListener(this);
                      new AlertDialog.Builder(getParent())
                                             .setMessage(statusMessage)
                                             .setNegativeButton("確定", dialogListener).show();
                      return;
                   }
                   else if (sMSG_CODE.startsWith("I"))
                   {
                       // "I" is the same status value for which Account_Crd_EBill_Result shows its
                       // ERR_MSG extra.
                       applyStatus = "I";
                   }
                   else if (sMSG_CODE.equals("E99999"))
                   {
                       showToast(statusMessage);
                       goToCardMenu();
                       return;
                   }
                }
            }
            catch (Exception e)
            {
                Logger.logDebug("Exception", e.getMessage());
                // After a parse failure the user stays on this screen after the toast.
                showToast(getString(R.string.QuaryFailed));
                return;
            }
            hideLoadingView();
        }
        else
        {
            // With no reply, the screen cannot show a status, so it toasts and goes back to the
            // card menu.
            showToast("伺服器無回應！");
            goToCardMenu();
        }
      }
    else if (tagName.equals(RequestCodes.LOGOUT_TAG))
    {
        // A non-empty logout reply clears custId, password and sessionId before leaving for
        // K_Acc_Info.
        if (soapResultString == null || soapResultString.equals("")) {
            hideLoadingView();
            showToast("伺服器無回應！ ");
        } else {
            app.custId = null;
            app.password = null;
            app.sessionId = null;
            hideLoadingView();
            // Clear the session and return to K_Acc_Info
            navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
        }
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.account_crd_ebill_select);
      context = this;
      setupNavBar(R.drawable.backtomainpage, "信用卡", true, true, "申請電子帳單", R.drawable.btn_logout, "登出", true, true);
      onMenuAction(2);
      initViews();
      // getParcelableExtra returns null when the extra is absent, so accountData may be null here.
      accountData = (TransactionData)this.getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
      // The status request is sent after initViews, so the checkboxes and listeners exist before
      // any reply arrives.
      requestStatus();
  }
}
