/*
 * Shows the installment-payment master agreement in a web view and lets the user confirm or
 * cancel. onCreate reads the TransactionData and the CARD_NO and BIRTHDAY extras, binds both
 * buttons to InstallmentsPromiseConfirmClickListener, and asks the server for the AGREE_CERT_URL
 * system parameter. onSoapResult loads the returned value as the page URL. goToResult forwards the
 * same TransactionData to the result screen, and a logout reply clears the session.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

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

public class Account_Crd_Installments_Promise_Confirm extends WebPageActivity
{
  Activity parentActivity;
  Context context;

  String cardNo = "", birthday = "";

  TextView okButton, cancelButton;
  TransactionData accountData;
  /**
   * Passed to showConfirmDialogWithLoading when the agreement query gets no reply.
   */
  ConfirmCallback callback = new InstallmentsPromiseConfirmCallback(this);

  private void bindViews()
  {
      // Must run before the agreement reply arrives, because onSoapResult loads the URL into
      // webView.
      setupWebView();

      okButton = (TextView) findViewById(R.id.BTNOK);
      cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
  }

  private void readExtras()
  {
      // getStringExtra returns null for a missing key, which replaces the "" defaults.
      cardNo = getIntent().getStringExtra("CARD_NO");
      birthday = getIntent().getStringExtra("BIRTHDAY");
  }

  // 分期付款總約定書
  private void requestAgreement()
  {
      // Builds a system-parameter query for the AGREE_CERT_URL key. The two flags are passed to
      // the builder as they are.
      String s = RequestCodes.buildSysParaQueryXml(app, true, false, "AGREE_CERT_URL");
      showLoadingView();
      startSoapRequest(s, RequestCodes.AGREE_CERT_TAG);
  }

  final void goToResult()
  {
      // The bundle carries accountData unchanged. Nothing from this screen is added to it.
      Bundle bundle = new Bundle();
      bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, accountData);
      navigateWithBundle("Account_Crd_Installments_Promise_Result", Account_Crd_Installments_Promise_Result.class, bundle, false);
  }

  private void bindListeners()
  {
      // 按鈕
      InstallmentsPromiseConfirmClickListener onClickListener = new InstallmentsPromiseConfirmClickListener(this);

      okButton.setOnClickListener(onClickListener);
      cancelButton.setOnClickListener(onClickListener);
  }

  @Override
  protected void sendLogout()
  {
      String s = RequestCodes.buildLogoutXml(app, false);
      showLoadingView();
      startSoapRequest(s, RequestCodes.LOGOUT_TAG);
  }

  @Override
  public void onOptionSelected(int optionCode)
  {
      switch (optionCode)
      {
      // Code 1 goes back to the input screen and code 3 logs out.
      case 1:
          navigateWithBundle("Account_Crd_Installments_Promise_Input", Account_Crd_Installments_Promise_Input.class, null, true);
          break;
      case 3:
          sendLogout();
          break;
      }
  }

  @Override
  public void clearSoapTask(String text)
  {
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
      if (tagName.equals(RequestCodes.AGREE_CERT_TAG)) {
          ArrayList dataList = new ArrayList();
          String sMSG_CODE, sMSG;
          if (soapResultString == null || soapResultString.equals(""))
          {
              showConfirmDialogWithLoading("伺服器無回應！", callback, true);
          }
          else
          {
              try
              {
                  RspData rspData = RequestCodes.parseResponse(soapResultString, new SYSPARA_QRYItemData());
                  RspHeader rspHeader = rspData.getRspHeader();
                  sMSG_CODE = rspHeader.sMSG_CODE;
                  sMSG = rspHeader.sMSG;
                  dataList = rspData.getDataList();
                  // On code "0", the first item's PARAVALUE is used as the URL to load. An empty
                  // list throws and is reported by the catch.
                  if (sMSG_CODE.equals("0"))
                  {
                      // Success
                      SYSPARA_QRYItemData sysParaItem = (SYSPARA_QRYItemData)dataList.get(0);
                      hideLoadingView();
                      Logger.logDebug("getTifa sYSPARA_QRYItemData.sPARAVALUE : ", "" + sysParaItem.sPARAVALUE);
                      webView.loadUrl(sysParaItem.sPARAVALUE);
                  }
                  else // != 0, error
                  {
                      // Errors are shown as the code in brackets followed by the message. For
                      // example, code E01 with message X gives "(E01)X".
                      showMessageDialog("(" + sMSG_CODE + ")" + sMSG, true);
                  }
              }
              catch (Exception e)
              {
                  Logger.logDebug("Exception", e.getMessage());
                  showMessageDialog(" 分期付款總約定書 執行失敗", true);
              }
          }
      }
      // This is a separate if, not an else-if. An AGREE_CERT_TAG reply therefore also reaches the
      // final else, so the loading view is hidden after every non-logout reply.
      if (tagName.equals(RequestCodes.LOGOUT_TAG)) {
          if (soapResultString == null || soapResultString.equals("")) {
              showMessageDialog("伺服器無回應！", true);
          } else {
                // A non-empty logout reply clears custId, password and sessionId before leaving
                // for K_Acc_Info.
                app.custId = null;
                app.password = null;
                app.sessionId = null;
                hideLoadingView();
                // Clear the session and return to K_Acc_Info
                navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
            }
      } else {
          hideLoadingView();
      }
  }

  public void onCreate(Bundle savedInstanceState)
  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_crd_installments_promise_confirm);
        setupNavBar(R.drawable.backtomainpage, "信用卡",
                true, true, "分期付款總約定書", R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);
        context = this;
        parentActivity = this.getParent();
        accountData = (TransactionData)this.getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
        // bindViews must come before bindListeners, which attaches to the buttons it finds. The
        // agreement request is sent last.
        bindViews();
        readExtras();
        bindListeners();
        requestAgreement();
  }
}
