/*
 * Collects a credit card and a birthday for the installment agreement and passes them to the
 * confirm screen. onCreate reads the TransactionData extra, makes both fields tap-only with picker
 * listeners, and takes accountData.copBonsList as the card list. When that list is null or empty,
 * it shows a confirm dialog with accountData.bonsText. submit writes selectedCard and the birthday
 * text back into the same TransactionData and forwards it.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

import java.util.ArrayList;

public class Account_Crd_Installments_Promise_Input extends BaseActivity
{
  Activity parentActivity;
  Context context;
  EditText cardNoField, birthdayField;
  CrdNoListDataItem selectedCard;
  ArrayList cardNos;
  TextView okButton, cancelButton;
  TransactionData accountData;

  /**
   * Each listener and callback is built with this activity at field initialisation: card-list
   * dialog, card-field click, card selection, birthday click and date set.
   */
  ConfirmCallback cardListCallback = new InstallmentsPromiseInputCallback(this);
  View.OnClickListener cardNoClickListener = new InstallmentsPromiseCardPickListener(this);
  OnCardNoSelectedListener cardPicker = new CardNoSelectListener(this);
  View.OnClickListener birthdayClickListener = new InstallmentsDatePickerClickListener(this);
  DatePickerDialog.OnDateSetListener dateSetListener = new InstallmentsDateSetListener(this);

  private void loadCards()
  {
      // The dialog appears only for a null or empty list. A non-empty list leaves the screen as it
      // is.
      if (cardNos == null || cardNos.size() <= 0) {
          showConfirmDialogWithLoading(accountData.bonsText, cardListCallback, true);
      }
  }

  private void loadCardList()
  {
      // cardNos refers to the same list object as accountData.copBonsList.
      cardNos = accountData.copBonsList;
  }

  private void bindViews()
  {
      // 信用卡

      cardNoField = (EditText) findViewById(R.id.CARD_NO);
      // With no focus and no cursor, the field cannot be typed into, so its value can only come
      // from the click listener.
      cardNoField.setCursorVisible(false);
      cardNoField.setFocusable(false);
      cardNoField.setFocusableInTouchMode(false);
      cardNoField.setOnClickListener(cardNoClickListener);

      // 生日

      birthdayField = (EditText) findViewById(R.id.BIRTHDAY);
      // Made tap-only like the card field, so the birthday text comes only through the date picker
      // listeners.
      birthdayField.setCursorVisible(false);
      birthdayField.setFocusable(false);
      birthdayField.setFocusableInTouchMode(false);
      birthdayField.setOnClickListener(birthdayClickListener);

      // 按鈕

      okButton = (TextView) findViewById(R.id.BTNOK);
      cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
  }

  final void submit()
  {
      Bundle bundle = new Bundle();
      // selectedCard stays null if no card was picked. The birthday text travels in birthday.
      accountData.cardNoItem = selectedCard;
      // The birthday is whatever text the field currently shows and may be empty.
      accountData.birthday = birthdayField.getText().toString();
      bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, accountData);
      navigateWithBundle("Account_Crd_Installments_Promise_Confirm", Account_Crd_Installments_Promise_Confirm.class, bundle, false);
  }

  private void bindButtons()
  {
      // 按鈕
      InstallmentsPromiseSubmitListener onClickListener = new InstallmentsPromiseSubmitListener(this);

      // One listener handles both buttons.
      okButton.setOnClickListener(onClickListener);
      cancelButton.setOnClickListener(onClickListener);
  }

  @Override
  protected void sendLogout()
  {
      // Logout request, handled in onSoapResult under LOGOUT_TAG.
      String s = RequestCodes.buildLogoutXml(app, false);
      showLoadingView();
      startSoapRequest(s, RequestCodes.LOGOUT_TAG);
  }

  @Override
  public void onOptionSelected(int optionCode)
  {
      switch (optionCode)
      {
      // Code 1 returns to the card menu and code 3 logs out.
      case 1:
          navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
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
      // Only logout replies are handled here. Other tags do nothing, and the loading view is not
      // touched for them.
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
      }
  }

  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.account_crd_installments_promise_input);
      setupNavBar(R.drawable.backtomainpage, "信用卡", true, true, "分期付款總約定書", R.drawable.btn_logout, "登出", true, true);
      onMenuAction(2);
      context = this;
      parentActivity = this.getParent();
      // The extra must be present, because loadCardList reads copBonsList from it.
      accountData = (TransactionData)this.getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
      bindViews();
      bindButtons();
      // loadCardList must run before loadCards, which checks cardNos.
      loadCardList();
      loadCards();
  }
}
