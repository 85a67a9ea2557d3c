/*
 * Shows the outcome of a credit-card e-bill application. onCreate reads the APPLY_STATUS and EMAIL
 * extras and takes one of three paths. "256" shows the already-applied text at once. "0" sends an
 * IB.EBILL_APPLY request carrying the email and keeps the panel invisible until onSoapResult fills
 * it. Any other value shows the error panel. onSoapResult handles both the apply reply under "Tag"
 * and the logout reply under LOGOUT_TAG, and it shares applyStatus, email and the panel views with
 * onCreate.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.EBillApplyStatusItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Account_Crd_EBill_Result extends BaseActivity
{
  String applyStatus, email;
  ArrayList items = new ArrayList();
  /**
   * Keys for the intent extras read in onCreate. KEY_ERR_MSG is read only when the status is "I".
   */
  final String KEY_APPLY_STATUS = "APPLY_STATUS";
  final String KEY_EMAIL = "EMAIL";
  final String KEY_ERR_MSG = "ERR_MSG";
  /**
   * Texts placed into prefixNotes and bottomPrefixNotes. Both onCreate and onSoapResult overwrite
   * them for the path they take.
   */
  String resultText = "", bottomText = "", errorText = "";
  LinearLayout panelLayout, resultPanel, errorPanel;
  TextView prefixNotes, emailNotes, span1Notes, bottomPrefixNotes, emailAddrView, errMsgView, okButton;

  @Override
  protected void sendLogout()
  {
    // Logout request. It is sent under LOGOUT_TAG so that onSoapResult clears the session on a
    // non-empty reply.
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

    // The loading view shown here is hidden again either in clearSoapTask when the request is
    // cancelled or in onSoapResult when the reply arrives.
    showLoadingView();
    startSoapRequest(s, RequestCodes.LOGOUT_TAG);
  }

  @Override
  public void onOptionSelected(int optionCode)
  {
    switch (optionCode)
    {
    // Option code 3 is the logout action. Other codes do nothing on this screen.
    case 3:
      sendLogout();
      break;
    }
  }

  @Override
  public void clearSoapTask(String text)
  {
    // The base class runs first, and the toast is added only for a cancelled logout.
    // hideLoadingView below runs for every cancelled tag.
    super.clearSoapTask(text);
    if (text.equals(RequestCodes.LOGOUT_TAG)) {
      Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
    } else if (text.equals("")) {
    }
    hideLoadingView();
  }

  @Override
  public void onSoapResult(String soapResultString, String tagName)
  {
    super.onSoapResult(soapResultString, tagName);
    // "Tag" is the tag under which onCreate sends the IB.EBILL_APPLY request.
    if (tagName.equals("Tag")) {
      if (soapResultString != null && ! soapResultString.equals(""))
      {
          ArrayList dataList = new ArrayList();
          String sMSG_CODE, sMSG;

          try
          {
              RspData rspData = RequestCodes.parseResponse(soapResultString, new EBillApplyStatusItemData());
              RspHeader rspHeader = rspData.getRspHeader();
              sMSG_CODE = rspHeader.sMSG_CODE;
              sMSG = rspHeader.sMSG;
              dataList = rspData.getDataList();
              // Codes starting with "I" are shown in the error panel on this screen rather than in
              // a toast or dialog. panelLayout was made INVISIBLE in onCreate, so it has to be
              // made visible as well. The early return keeps the success text below from being
              // filled.
              if(sMSG_CODE.startsWith("I"))
              {
                  errMsgView.setText(sMSG);
                  errorPanel.setVisibility(View.VISIBLE);
                  panelLayout.setVisibility(View.VISIBLE);
                  hideLoadingView();
                  return;
              }
              else
              {
                  // On code "0", status and email come from the first data item and replace the
                  // values taken from the intent extras. Control then falls through to the success
                  // display after the try block. An empty data list throws here and is handled by
                  // the catch.
                  if (sMSG_CODE.equals("0"))
                  {
                      // Success
                      EBillApplyStatusItemData eBillApplyStatus = (EBillApplyStatusItemData)dataList.get(0);
                      applyStatus = eBillApplyStatus.sAPPLY_STATUS;
                      email = eBillApplyStatus.sEMAIL;
                  }
                  else
                  {
                     // Codes starting with "F" open a dialog whose button is handled by
                     // EBillResultDialogListener. Any other non-zero code shows a toast and
                     // returns to Account_Crd_EBill. Both paths return before the success display.
                     if (sMSG_CODE.startsWith("F"))
                     {
                        EBillResultDialogListener dialogListener = new EBillResultDialogListener(this);
                        new AlertDialog.Builder(getParent())
                                               .setMessage(sMSG)
                                               .setNegativeButton("確定", dialogListener).show();
                     }
                     else
                     {
                          showToast(sMSG);
                          navigateWithBundle("Account_Crd_EBill", Account_Crd_EBill.class, null, true);
                     }
                     return;
                  }
              }
          }
          catch (Exception e)
          {
              // Any failure while parsing or reading the reply ends with a toast and a return to
              // the Account_Crd_EBill screen.
              Logger.logDebug("Exception", e.getMessage());
              showToast(getString(R.string.QuaryFailed));
              navigateWithBundle("Account_Crd_EBill", Account_Crd_EBill.class, null, true);
              return;
          }
          // Reached only when the message code is "0".
          hideLoadingView();
          panelLayout.setVisibility(View.VISIBLE);

          resultText = "感謝您申請信用卡電子帳單服務，您的電子帳單寄送e-mail信箱：";
          bottomText = "已經生效，本行將同時取消寄送實體帳單服務，謝謝您使用!";

          prefixNotes.setText(resultText);
          // The span and email-note views are hidden. The address appears only in emailAddrView,
          // indented by four spaces.
          span1Notes.setVisibility(View.GONE);
          emailNotes.setText("");
          emailNotes.setVisibility(View.GONE);
          emailAddrView.setText("    "  + email);
          bottomPrefixNotes.setText(bottomText);

          resultPanel.setVisibility(View.VISIBLE);
      }
      else
      {
        // A null or empty reply only shows a toast. That toast also hides the loading view through
        // the showToast override, and panelLayout stays invisible.
        showToast("伺服器無回應！");
      }
    }
    else if (tagName.equals(RequestCodes.LOGOUT_TAG))
    {
        // A non-empty logout reply clears custId, password and sessionId on the shared app object
        // before leaving for K_Acc_Info. An empty reply leaves the session as it is.
        if (soapResultString == null || soapResultString.equals("")) {
            showToast("伺服器無回應！");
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

  /**
   * Every toast on this screen also hides the loading view, so callers that end in showToast do
   * not need to hide it themselves.
   */
  @Override
  public void showToast(String text)
  {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    hideLoadingView();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The extras bundle must be present. A missing APPLY_STATUS key leaves applyStatus null, which
    // falls through to the generic error branch.
    Bundle bundle = this.getIntent().getExtras();
    applyStatus = (String)bundle.get(KEY_APPLY_STATUS);
    email = (String)bundle.get(KEY_EMAIL);
    setContentView(R.layout.account_crd_ebill_result);
    setupNavBar(R.drawable.logos, "", false, true, "申請電子帳單", R.drawable.btn_logout, "登出", true, true);
    onMenuAction(2);

    panelLayout = (LinearLayout)findViewById(R.id.PANEL);
    resultPanel = (LinearLayout)findViewById(R.id.PANEL_RESULT);
    errorPanel = (LinearLayout)findViewById(R.id.PANEL_ERROR);
    // Both sub-panels start GONE, and each branch below reveals at most one of them.
    resultPanel.setVisibility(View.GONE);
    errorPanel.setVisibility(View.GONE);
    prefixNotes = (TextView)findViewById(R.id.PREFIXNOTES);
    emailNotes = (TextView)findViewById(R.id.EMAILNOTES);
    span1Notes = (TextView)findViewById(R.id.SPAN1);
    bottomPrefixNotes = (TextView)findViewById(R.id.BOTTOMPREFIXNOTES);
    emailAddrView = (TextView)findViewById(R.id.EMAILADDR);
    errMsgView = (TextView)findViewById(R.id.ERR_MSG);
    okButton = (TextView)findViewById(R.id.BTNOK);

    okButton.setOnClickListener(new EBillResultClickListener(this));

    // Status "256" needs no server call. The result panel is shown at once with the email from the
    // extras.
    if(applyStatus != null && applyStatus.equals("256"))
    // 原本已有申請
    {
        resultText = "您已申請過信用卡電子帳單服務。";
        bottomText = "";
        prefixNotes.setText(resultText);
        emailAddrView.setText("    "  + email);
        bottomPrefixNotes.setText(bottomText);

        resultPanel.setVisibility(View.VISIBLE);
    }
    else if(applyStatus != null && applyStatus.equals("0"))
    {
          String wkAPPVER = app.getAppVersion();
          // TXSEQ is the current local time as fourteen digits, from year down to second.
          String wkTRX_TIME = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());;
          String wkUDID = app.getUdid();

          // The email from the extras is concatenated into the request body as it is.
          String sDomXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + wkAPPVER
                  + "</d><d n=\"TXSEQ\">"+wkTRX_TIME + "</d><d n=\"CUSTID\">" + app.custId
                  + "</d><d n=\"SERVICE\">IB.EBILL_APPLY</d><d n=\"SESSION_ID\">" + app.sessionId
                  + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode()
                  + "</d><d n=\"MAC\"/><d n=\"UDID\">" + wkUDID + "</d>"
                  + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
                  + "<b><d n=\"EMAIL\">" + email
                  + "</d></b></req></trx>";

          showLoadingView();
          // The reply comes back in onSoapResult under "Tag". The panel stays hidden until then.
          startSoapRequest(sDomXML, "Tag");
          // Hide the layout until parsed response received
          panelLayout.setVisibility(View.INVISIBLE);
    }
    else // 有錯誤 顯示錯誤訊息
    {
        // Status "I" shows the ERR_MSG extra. Every other unknown or null status shows the fixed
        // service message.
        if(applyStatus != null && applyStatus.equals("I"))
        {
            errorText = (String)getIntent().getStringExtra(KEY_ERR_MSG);
        }
        else
        {
            errorText = "很抱歉，無法提供服務，請洽本行客服中心 (02)5550-0123 ，謝謝您！";
        }
        errMsgView.setText(errorText);
        errorPanel.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onResume()
  {
    // Nothing is refreshed on resume. The screen keeps whatever state onCreate or the last reply
    // left.
    super.onResume();
  }
}
