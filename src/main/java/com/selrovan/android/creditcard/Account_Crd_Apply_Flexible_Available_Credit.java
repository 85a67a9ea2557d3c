/*
 * Loads and shows the credit balance a chosen card can draw on, then checks the amount and
 * installment count the user enters before opening the calculator screen. onCreate reads the
 * TransactionData passed in, binds the views and sends the available-credit query. Its reply
 * reaches onSoapResult by tag; on success it stores the balance and sends the installments query,
 * whose reply fills installmentList and the memo. Validation in checkInputValue2 reads itemIntent,
 * installmentList and isSingleAmount, so it relies on both replies having succeeded. The logout
 * menu item sends a logout request whose reply clears the session fields.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.FunCashAvailableCreditDataItem;
import com.selrovan.android.dataitem.FunCashInstallmentsDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.SelectionCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_Apply_Flexible_Available_Credit extends BaseActivity
{
  FunCashAvailableCreditDataItem availableCreditItem;
  /**
   * This class never assigns it, yet the per-plan branch of checkInputValue2 reads its
   * sLOWEST_AMOUNT, so it must hold a plan before that branch runs.
   */
  FunCashInstallmentsDataItem installmentItem;
  /**
   * Holds every plan from the installments reply in reply order; it stays null until that reply
   * succeeds, and getMemoText, checkSingleAmount and checkInputValue2 read it.
   */
  ArrayList installmentList;
  TransactionData itemIntent;
  String emptyText;
  /**
   * Set through setMemoText to the shared lowest amount when all plans agree; it stays empty
   * otherwise.
   */
  String memoText2;
  Context context;
  Activity parentActivity;
  /**
   * Set in getMemoText from checkSingleAmount and stays false until the installments reply
   * arrives; it picks which branch of checkInputValue2 checks the minimum.
   */
  boolean isSingleAmount;
  TextView cardNoText;
  TextView interestText;
  TextView availableCreditText;
  TextView memoText;
  EditText creditEdit;
  EditText installmentsEdit;
  LinearLayout interestLayout;
  TextView okButton;
  View.OnClickListener installmentsClickListener;
  SelectionCallback soapResultListener;
  ConfirmCallback errorDialogListener;

  public Account_Crd_Apply_Flexible_Available_Credit()
  {
    emptyText = "";
    memoText2 = "";

    isSingleAmount = false;
    // Each callback is built with this activity before onCreate runs, so showBalance and the error
    // dialogs in the decoders can use them.
    installmentsClickListener = new FlexibleCreditClickListener(this);

    soapResultListener = new FlexibleCashInstallmentCallback(this);

    errorDialogListener = new FlexibleSelectCrdNavigateAction(this);
  }

  /**
   * Reads itemIntent.cardNoItem and itemIntent.funCashEligibility, so itemIntent must be set first.
   * The card selection screen fills both. The balance and both inputs start blank until the query
   * returns.
   */
  private void bindViews()
  {
    this.interestLayout = ((LinearLayout)findViewById(R.id.layout_interest));

    this.okButton = ((TextView)findViewById(R.id.BTNOK));

    this.cardNoText = ((TextView)findViewById(R.id.CARD_NO));

    this.interestText = ((TextView)findViewById(R.id.INTEREST));

    this.availableCreditText = ((TextView)findViewById(R.id.AVAILABLE_CREDIT));

    this.memoText = ((TextView)findViewById(R.id.MEMO));
    this.creditEdit = ((EditText)findViewById(R.id.CREDIT));
    this.installmentsEdit = ((EditText)findViewById(R.id.INSTALLMENTS));

    // The screen shows sHID_CARDNO, while queryAvailableCredit sends sCARDNO to the server.
    this.cardNoText.setText(this.itemIntent.cardNoItem.sHID_CARDNO);

    this.interestText.setText(RequestCodes.formatRate(this.itemIntent.funCashEligibility.sFUN_CASH_RATE));

    this.availableCreditText.setText("");
    this.creditEdit.setText("");
    this.installmentsEdit.setText("");
  }

  private void showBalance()
  {
    this.availableCreditText.setText(this.availableCreditItem.sBALANCE);
    // With focus and cursor off, the keyboard cannot edit the installment count; only the click
    // listener attached next can change it. This runs only once a balance arrives, so until then
    // the field stays blank and inert.
    this.installmentsEdit.setCursorVisible(false);
    this.installmentsEdit.setFocusable(false);
    this.installmentsEdit.setFocusableInTouchMode(false);
    this.installmentsEdit.setOnClickListener(this.installmentsClickListener);
  }

  private void queryAvailableCredit()
  {
    ArrayList params = new ArrayList();
    ArrayList values = new ArrayList();

    // The name and value lists are paired by index, so CARDNO goes with the card number and
    // FUN_CASH_RATE with the rate.
    params.add("CARDNO");
    params.add("FUN_CASH_RATE");

    values.add(this.itemIntent.cardNoItem.sCARDNO);
    values.add(this.itemIntent.funCashEligibility.sFUN_CASH_RATE);

    String paraXml = RequestCodes.buildRequestXml(this.app, "IB.CARD_SVC_MS17", true, false, params, values);

    Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit queryAvailableCredit ", "sParaXML : \n" + paraXml);

    showLoadingView();
    // The tag comes back with the reply in onSoapResult, which hands it to decodeAvailableCredit.
    startSoapRequest(paraXml, RequestCodes.TAG_AVAILABLE_CREDIT);
  }

  /**
   * A result code of "0" means success, and only the first returned item is used. It is also
   * stored in itemIntent.funCashCredit, because checkInputValue2 and the next screens read the
   * balance from there.
   */
  private void decodeAvailableCredit(String xml)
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
      FunCashAvailableCreditDataItem item = new FunCashAvailableCreditDataItem();

      RspData offerRspData = RequestCodes.parseResponse(xml, item);

      RspHeader rspHeader = offerRspData.getRspHeader();

      sMSG_CODE = rspHeader.sMSG_CODE;
      sMSG = rspHeader.sMSG;

      ArrayList rspItems = offerRspData.getDataList();

      if (sMSG_CODE.equals("0"))
      {
        if ((rspItems != null) && (rspItems.size() > 0))
        {
          this.availableCreditItem = ((FunCashAvailableCreditDataItem)rspItems.get(0));

          this.itemIntent.funCashCredit = this.availableCreditItem;

          // Loading is not hidden here because queryInstallments shows it again at once;
          // decodeInstallments hides it after the second reply.
          showBalance();
          queryInstallments();
        } else {
          hideLoadingView();
          Logger.logDebug("decodeAvailableCreditXML ", " 沒資料處理");
          showConfirmDialogWithLoading("查無可申貸額度！", this.errorDialogListener, true);
        }
      } else {
        hideLoadingView();
        // A non-zero code is shown in parentheses before sMSG, so code 9 with message X becomes
        // (9)X.
        showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, this.errorDialogListener, true);
      }
    }
    catch (Exception err) {
      Logger.logDebug("Exception", err.getMessage());

      hideLoadingView();
      showConfirmDialogWithLoading("伺服器無回應！", this.errorDialogListener, true);
    }
  }

  private void queryInstallments()
  {
    // Unlike the credit query, this request passes null for both parameter lists.
    String paraXml = RequestCodes.buildRequestXml(this.app, "IB.CARD_SVC_MS18", true, false, null, null);

    Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit queryInstallments ", "sParaXML : \n" + paraXml);

    showLoadingView();
    startSoapRequest(paraXml, RequestCodes.TAG_INSTALLMENTS);
  }

  private void decodeInstallments(String xml)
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
      FunCashInstallmentsDataItem item = new FunCashInstallmentsDataItem();

      RspData offerRspData = RequestCodes.parseResponse(xml, item);

      RspHeader rspHeader = offerRspData.getRspHeader();

      sMSG_CODE = rspHeader.sMSG_CODE;
      sMSG = rspHeader.sMSG;

      ArrayList rspItems = offerRspData.getDataList();

      if (sMSG_CODE.equals("0"))
      {
        if ((rspItems != null) && (rspItems.size() > 0))
        {
          // A fresh list replaces any earlier one, so a repeated reply does not add duplicate
          // plans.
          this.installmentList = new ArrayList();
          for (int i = 0; i < rspItems.size(); i++)
          {
            FunCashInstallmentsDataItem tempItem = (FunCashInstallmentsDataItem)rspItems.get(i);

            this.installmentList.add(tempItem);
          }

          // Building the memo also sets isSingleAmount, which checkInputValue2 reads to choose its
          // branch.
          this.memoText.setText(getMemoText());

          hideLoadingView();
        } else {
          hideLoadingView();
          Logger.logDebug("decodeInstallmentsXML ", " 沒資料處理");
          showConfirmDialogWithLoading("查無利率資訊!", this.errorDialogListener, true);
        }
      } else {
        hideLoadingView();
        showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, this.errorDialogListener, true);
      }
    }
    catch (Exception err) {
      Logger.logDebug("Exception", err.getMessage());

      hideLoadingView();
      showConfirmDialogWithLoading("伺服器無回應！", this.errorDialogListener, true);
    }
  }

  /**
   * With a single lowest amount the memo names it once, e.g. 5 gives a minimum of 5 ten-thousands
   * in thousand-unit steps. Otherwise it lists one line per plan: tenors 12 and 24 with lowest 5
   * and 10 give two lines, substring drops the trailing newline, and a unit line goes first. Only
   * the first plan's tenor and lowest amount are tested for blank; a blank there, or a null or
   * empty list, gives an empty memo.
   */
  private String getMemoText()
  {
    String strMemoText = "";
    this.isSingleAmount = checkSingleAmount().booleanValue();

    Logger.logDebug("getStrMemoText()", "isSingleAmount : " + this.isSingleAmount);

    if (this.isSingleAmount)
    {
      if ((this.installmentList != null) && (this.installmentList.size() > 0))
      {
        // When the first plan's lowest amount is blank, the memo stays empty and setMemoText is
        // not called.
        if ((RequestCodes.isEmpty(((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT)) == false)
        {
          strMemoText = "申請金額最低" + ((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT + "萬元(含)，以仟元為單位";

          setMemoText(((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT);
        }

      }

    }
    else if ((this.installmentList != null) && (this.installmentList.size() > 0))
    {
      if ((RequestCodes.isEmpty(((FunCashInstallmentsDataItem)this.installmentList.get(0)).sTENOR)) == false)
      {
        if ((RequestCodes.isEmpty(((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT)) == false)
        {
          for (int i = 0; i < this.installmentList.size(); i++) {
            strMemoText = strMemoText + ((FunCashInstallmentsDataItem)this.installmentList.get(i)).sTENOR + "期，最低申請金額為" + ((FunCashInstallmentsDataItem)this.installmentList.get(i)).sLOWEST_AMOUNT + "萬元\n";

          }

          strMemoText = "以仟元為單位\n" + strMemoText.substring(0, strMemoText.length() - 1);
        }
      }
    }
    return strMemoText;
  }

  // True when all installment plans share the same lowest amount
  private Boolean checkSingleAmount()
  {
    Boolean isSingle = Boolean.valueOf(true);

    if ((this.installmentList != null) && (this.installmentList.size() > 0))
    {
      for (int i = 0; i < this.installmentList.size(); i++)
      {
        // Only neighbouring pairs are compared, and a pair with a blank side is skipped: lowest
        // amounts 5, 5, 10 fail at the second pair, while 5, blank, 10 stays true. A null or empty
        // list also gives true.
        if ((i != this.installmentList.size() - 1) && (!RequestCodes.isEmpty(((FunCashInstallmentsDataItem)this.installmentList.get(i)).sLOWEST_AMOUNT)) && (!RequestCodes.isEmpty(((FunCashInstallmentsDataItem)this.installmentList.get(i + 1)).sLOWEST_AMOUNT)))
        {
          if ((((FunCashInstallmentsDataItem)this.installmentList.get(i)).sLOWEST_AMOUNT.equals(((FunCashInstallmentsDataItem)this.installmentList.get(i + 1)).sLOWEST_AMOUNT)) == false)
          {
            isSingle = Boolean.valueOf(false);
          }
        }

      }

    }

    return isSingle;
  }

  /**
   * The normalized amount goes into itemIntent.amount and travels to the calculator with the
   * rest of itemIntent.
   */
  final void openApplyCalculator()
  {
    Bundle extras = new Bundle();

    this.itemIntent.amount = RequestCodes.stripAmountFormat(this.creditEdit.getText().toString());

    extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.itemIntent);

    navigateWithBundle("Account_Crd_Apply_Flexible_Apply_Cal", Account_Crd_Apply_Flexible_Apply_Cal.class, extras, false);
  }

  /**
   * Checks run in order: blank amount, blank installment count, then a whole multiple of 1000
   * (52000 passes, 52500 fails), then the minimum and balance bounds. Only the amount is trimmed
   * for the blank test. Both bounds are checked, so when both fail the balance message, set last,
   * is the one shown. Every false result has a message set and shown.
   */
  final boolean checkInputValue2()
  {
    boolean bret = false;
    String errorMessage = "";

    Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "CREDIT.getText() : " + this.creditEdit.getText());
    Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "INSTALLMENTS.getText() : " + this.installmentsEdit.getText());

    if (this.creditEdit.getText().toString().trim().length() == 0)
    {
      errorMessage = "請輸入申貸金額";
    }
    else if (this.installmentsEdit.getText().length() == 0)
    {
      errorMessage = "請輸入期數";
    }
    else if (Double.valueOf(this.creditEdit.getText().toString()).doubleValue() % 1000.0D != 0.0D)
    {
      errorMessage = "申貸金額需以仟元為單位，請重新輸入";
    }
    else
    {
      boolean isBalanceOk = true;

      // This branch compares with the first plan's minimum, since all plans share it; the other
      // branch uses installmentItem's minimum.
      if (this.isSingleAmount)
      {
        Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "arrayInstallments.get(0).sLOWEST_AMOUNT : " + ((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT);

        Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "itemIntent.funCashCredit.sBALANCE : " + this.itemIntent.funCashCredit.sBALANCE);

        if ((RequestCodes.isEmpty(((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT)) == false)
        {
          Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "Double.valueOf(UtilHelper.getNumberString(arrayInstallments.get(0).sLOWEST_AMOUNT))*10000 : " + Double.valueOf(RequestCodes.stripAmountFormat(((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT)).doubleValue() * 10000.0D);

          Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "!UtilHelper.isEmpty(arrayInstallments.get(0).sLOWEST_AMOUNT) : true");

          Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "arrayInstallments.get(0).sLOWEST_AMOUNT : " + ((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT);

          // sLOWEST_AMOUNT is in ten-thousands, so a lowest amount of 5 means 50000 and an input
          // of 48000 is rejected.
          if (Double.valueOf(this.creditEdit.getText().toString()).doubleValue() < Double.valueOf(RequestCodes.stripAmountFormat(((FunCashInstallmentsDataItem)this.installmentList.get(0)).sLOWEST_AMOUNT)).doubleValue() * 10000.0D)
          {
            errorMessage = "申貸金額低於最低申貸金額，請重新輸入";

            isBalanceOk = false;
          }
        }

        if ((RequestCodes.isEmpty(this.itemIntent.funCashCredit.sBALANCE)) == false)
        {
          Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "!UtilHelper.isEmpty(itemIntent.funCashCredit.sBALANCE) : true");

          Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "itemIntent.funCashCredit.sBALANCE : " + this.itemIntent.funCashCredit.sBALANCE);

          // An amount equal to the balance passes; only a larger one fails.
          if (Double.valueOf(this.creditEdit.getText().toString()).doubleValue() > Double.valueOf(RequestCodes.stripAmountFormat(this.itemIntent.funCashCredit.sBALANCE)).doubleValue())
          {
            errorMessage = "很抱歉!輸入金額不可大於可申貸額度";

            isBalanceOk = false;
          }

        }

      }
      else
      {
        Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "funCashInstallmentsDataItem.sLOWEST_AMOUNT : " + this.installmentItem.sLOWEST_AMOUNT);

        Logger.logDebug("Account_Crd_Apply_Flexible_Available_Credit checkInputValue()", "itemIntent.funCashCredit.sBALANCE : " + this.itemIntent.funCashCredit.sBALANCE);

        // Each bound is skipped when its limit is blank, so a blank lowest amount and a blank
        // balance let any thousand-multiple amount pass.
        if ((!RequestCodes.isEmpty(this.installmentItem.sLOWEST_AMOUNT)) && (Double.valueOf(this.creditEdit.getText().toString()).doubleValue() < Double.valueOf(RequestCodes.stripAmountFormat(this.installmentItem.sLOWEST_AMOUNT)).doubleValue() * 10000.0D))
        {
          errorMessage = "申貸金額低於最低申貸金額，請重新輸入";

          isBalanceOk = false;
        }

        if ((RequestCodes.isEmpty(this.itemIntent.funCashCredit.sBALANCE)) == false)
        {
          if (Double.valueOf(this.creditEdit.getText().toString()).doubleValue() > Double.valueOf(RequestCodes.stripAmountFormat(this.itemIntent.funCashCredit.sBALANCE)).doubleValue())
          {
            errorMessage = "很抱歉!輸入金額不可大於可申貸額度";

            isBalanceOk = false;
          }

        }

      }

      if (isBalanceOk)
      {
        bret = true;
      }
    }

    if (bret == false)
    {
      showDialogMessage(errorMessage);
    }

    return bret;
  }

  private void setListeners()
  {
    FlexibleAvailableCreditClickListener okbutton = new FlexibleAvailableCreditClickListener(this);

    // OK is wired at start-up, while the installments field gets its listener only in showBalance
    // after the balance arrives.
    this.okButton.setOnClickListener(okbutton);
  }

  @Override
  protected void sendLogout()
  {
    // It only sends the logout request, and onSoapResult handles the response.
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
      navigateWithBundle("Account_Crd_Apply_Flexible_Select_Crd", Account_Crd_Apply_Flexible_Select_Crd.class, null, true);
      break;
    case 3:
      sendLogout();
    }
  }

  @Override
  public void clearSoapTask(String sUserData)
  {
    // The base class runs first; a cancelled logout also shows a toast, and the loading view is
    // hidden for every tag.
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

    // The tag passed to startSoapRequest picks the decoder; any other tag gets nothing here beyond
    // the logging.
    if (sUserData.equals(RequestCodes.TAG_AVAILABLE_CREDIT))
    {
      decodeAvailableCredit(sResXML);
    }

    if (sUserData.equals(RequestCodes.TAG_INSTALLMENTS))
    {
      decodeInstallments(sResXML);
    }

    if (sUserData.equals(RequestCodes.LOGOUT_TAG))
    {
      // An empty logout reply returns before custId, password and sessionId are cleared.
      if ((sResXML == null) || (sResXML.equals("")))
      {
        showMessageDialog("伺服器無回應！", true);
        return;
      }

      this.app.custId = null;
      this.app.password = null;
      this.app.sessionId = null;

      hideLoadingView();
      navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
    }
  }

  public void setMemoText(String memoText)
  {
    this.memoText2 = memoText;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.account_crd_apply_flexible_happiness_available_cal);

    setupNavBar(
        R.drawable.backtomainpage, "返回", true, true, 
        "可申貸額度", 
        R.drawable.btn_logout, "登出", true, true);

    onMenuAction(2);

    this.context = this;
    this.parentActivity = getParent();

    Intent intent = getIntent();

    // itemIntent must be read before bindViews, which reads its cardNoItem and funCashEligibility;
    // queryAvailableCredit runs last to start the credit-then-installments chain.
    this.itemIntent = ((TransactionData)intent.getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA));

    bindViews();
    setListeners();
    queryAvailableCredit();
  }

}
