/*
 * Checks whether the customer may apply, then lets them choose a card and moves on to the
 * available-credit screen. onCreate binds the views, takes the card list from the TransactionData
 * passed in, wires the buttons and sends the eligibility query; onSoapResult hands its reply to
 * decodeEligibility by tag. A usable reply stores the eligibility item and then checks the card
 * list. goToAvailableCredit puts cardNoList and the eligibility item into itemIntent before
 * opening that screen, whose bindViews reads both. A logout reply clears the session fields and
 * opens the account info screen.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.dataitem.FunCashEligibilityDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.SelectionCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_Apply_Flexible_Select_Crd extends BaseActivity
{
  CrdNoListDataItem cardNoList;
  FunCashEligibilityDataItem eligibilityItem;
  TransactionData itemIntent;
  ArrayList cardList;
  Activity parentActivity;
  Context context;
  EditText cardNoEdit;
  TextView okButton;
  TextView cancelButton;
  /**
   * The same text appears literally in decodeEligibility for a successful reply with no items.
   */
  final String welcomeMessage = "親愛的卡友您好  :\n  您目前無法使用靈活金申請服務，如有疑問，請洽客服專線(02)5555-0100。謝謝!";

  String pendingMessage = "";
  String pendingTitle = "";

  /**
   * These listeners are field initializers, so they exist before onCreate calls bindViews and
   * bindListeners.
   */
  ConfirmCallback errorDialogListener = new FlexibleSelectCrdBackAction(this);
  View.OnClickListener cardNoClickListener = new FlexibleSelectCrdNextClickListener(this);
  OnCardNoSelectedListener cancelListener = new FlexibleSelectCrdCardNoCallback(this);

  SelectionCallback soapResultListener = new FlexibleSelectCrdCardNoResultCallback(this);

  private void loadCardList()
  {
    // The card list comes from itemIntent.copBonsList as passed in by the launching screen.
    this.cardList = this.itemIntent.copBonsList;
  }

  /**
   * A null or empty card list shows itemIntent.bonsText in an error dialog.
   */
  private void checkCardList()
  {
    if ((this.cardList != null) && (this.cardList.size() > 0))
    {
      return;
    }

    showConfirmDialogWithLoading(this.itemIntent.bonsText, this.errorDialogListener, true);
  }

  private void checkEligibility()
  {
    String sParaXML = RequestCodes.buildRequestXml(this.app, "IB.CARD_SVC_MS16", true, false, null, null);

    Logger.logDebug("Account_Crd_Apply_Flexible_Select_Crd checkEligibility ", "sParaXML : \n" + sParaXML);

    showLoadingView();

    startSoapRequest(sParaXML, RequestCodes.TAG_ELIGIBILITY);
  }

  /**
   * Eligibility needs a "0" result code and at least one item. The item is stored in
   * itemIntent.funCashEligibility, and only then is the card list checked. Other codes show sMSG
   * alone, without the code.
   */
  private void decodeEligibility(String xml)
  {
    if ((xml == null) || (xml.equals("")))
    {
      showConfirmDialogWithLoading("伺服器無回應！", this.errorDialogListener, true);
      return;
    }

    ArrayList resultList = new ArrayList();

    String sMSG_CODE = "";
    String sMSG = "";

    try
    {
      FunCashEligibilityDataItem dataItem = new FunCashEligibilityDataItem();

      RspData offerRspData = RequestCodes.parseResponse(xml, dataItem);

      RspHeader rspHeader = offerRspData.getRspHeader();

      sMSG_CODE = rspHeader.sMSG_CODE;
      sMSG = rspHeader.sMSG;

      ArrayList rspItems = offerRspData.getDataList();

      if (sMSG_CODE.equals("0"))
      {
        if ((rspItems != null) && (rspItems.size() > 0))
        {
          // Only the first returned item is kept.
          this.eligibilityItem = ((FunCashEligibilityDataItem)rspItems.get(0));

          this.itemIntent.funCashEligibility = this.eligibilityItem;

          checkCardList();
        } else {
          showConfirmDialogWithLoading("親愛的卡友您好  :\n  您目前無法使用靈活金申請服務，如有疑問，請洽客服專線(02)5555-0100。謝謝!", this.errorDialogListener, true);
        }
      }
      else {
        showConfirmDialogWithLoading(sMSG, this.errorDialogListener, true);
      }
      // Loading is hidden after the dialog, or after the card list check, on every path inside the
      // try.
      hideLoadingView();
    }
    catch (Exception err)
    {
      Logger.logDebug("Exception", err.getMessage());

      // Exceptions, including a null result code, get a parse-failure message instead of the
      // no-response message used for an empty reply.
      showConfirmDialogWithLoading("電文解析失敗！", this.errorDialogListener, true);
    }
  }

  private void bindViews()
  {
    this.okButton = ((TextView)findViewById(R.id.BTNOK));
    this.cancelButton = ((TextView)findViewById(R.id.BTNCANCEL));
    this.cardNoEdit = ((EditText)findViewById(R.id.CARD_NO));
    // The card number field cannot be typed into; tapping it runs cardNoClickListener.
    this.cardNoEdit.setCursorVisible(false);
    this.cardNoEdit.setFocusable(false);
    this.cardNoEdit.setFocusableInTouchMode(false);
    this.cardNoEdit.setOnClickListener(this.cardNoClickListener);
  }

  final void goToAvailableCredit()
  {
    Bundle extras = new Bundle();

    // Both values are written into itemIntent here so the next screen's bindViews finds cardNoItem
    // and funCashEligibility set.
    this.itemIntent.cardNoItem = this.cardNoList;
    this.itemIntent.funCashEligibility = this.eligibilityItem;

    extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.itemIntent);

    navigateWithBundle("Account_Crd_Apply_Flexible_Available_Credit", Account_Crd_Apply_Flexible_Available_Credit.class, extras, false);
  }

  private void bindListeners()
  {
    // A single listener instance serves both the OK and the cancel button.
    FlexibleSelectCrdClickListener listener = new FlexibleSelectCrdClickListener(this);

    this.okButton.setOnClickListener(listener);
    this.cancelButton.setOnClickListener(listener);
  }

  @Override
  protected void sendLogout()
  {
    String sParaXML = RequestCodes.buildLogoutXml(this.app, false);

    showLoadingView();

    startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
  }

  @Override
  public void onOptionSelected(int itemId)
  {
    // 1: back button, 3: logout button
    switch (itemId)
    {
    case 1:
      navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
      break;
    case 3:
      sendLogout();
    }
  }

  @Override
  public void clearSoapTask(String sUserData)
  {
    // The base class runs first; a cancelled logout also shows a toast, and loading is hidden for
    // every tag.
    super.clearSoapTask(sUserData);

    if (sUserData.equals(RequestCodes.LOGOUT_TAG))
      Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
    else
      sUserData.equals("");

    hideLoadingView();
  }

  @Override
  public void onSoapResult(String sResXML, String sUserData)
  {
    super.onSoapResult(sResXML, sUserData);

    Logger.logDebug("Account_Crd_Apply_Flexible_Select_Crd OnfuncLibSoapResult ", "sUserData : " + sUserData);

    Logger.logDebug("Account_Crd_Apply_Flexible_Select_Crd OnfuncLibSoapResult ", "sAcmeResXML : \n" + sResXML);

    // Only the eligibility and logout tags are handled here.
    if (sUserData.equals(RequestCodes.TAG_ELIGIBILITY))
    {
      decodeEligibility(sResXML);
    }

    if (sUserData.equals(RequestCodes.LOGOUT_TAG))
    {
      if ((sResXML == null) || (sResXML.equals("")))
      {
        showMessageDialog("伺服器無回應！", true);
        return;
      }

      // These fields are cleared only after a non-empty logout reply; an empty one shows a dialog
      // and returns first.
      this.app.custId = null;
      this.app.password = null;
      this.app.sessionId = null;

      hideLoadingView();
      navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.account_crd_apply_flexible_happiness_select_crd);

    setupNavBar(
        R.drawable.backtomainpage, "信用卡", true, true, 
        "申請靈活金", 
        R.drawable.btn_logout, "登出", true, true);

    onMenuAction(2);

    this.context = this;
    this.parentActivity = getParent();

    Intent intent = getIntent();

    this.itemIntent = ((TransactionData)intent.getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA));

    bindViews();
    // loadCardList must run before checkEligibility so cardList is already set when
    // decodeEligibility calls checkCardList.
    loadCardList();
    bindListeners();
    checkEligibility();
  }
}
