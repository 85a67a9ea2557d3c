/*
 * Validates the NTD-to-foreign transfer form and, if every check passes, opens the confirm screen
 * with the entered values in a Bundle. Checks run in a fixed order: out account, in account,
 * currency, amount, amount limit, then legal code. Each failure shows one toast and stops.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class ConfirmTransferClickListener implements View.OnClickListener {
  final W_Transaction_FRXTransfer_NTF owner;

  ConfirmTransferClickListener(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
  }

  public void onClick(View paramView)
  {
    String str1 = this.owner.outAcctField.getText().toString();
    if (str1.equals(""))
      Toast.makeText(this.owner, "請選擇臺幣轉出帳號。", Toast.LENGTH_LONG).show();
    else {
      String str2 = this.owner.inAcctField.getText().toString();
      if (str2.equals(""))
        Toast.makeText(this.owner, "請選擇外幣轉入帳號。", Toast.LENGTH_LONG).show();
      else if (this.owner.inCcyField.getText().toString().equals(""))
        Toast.makeText(this.owner, "請選擇外幣幣別。", Toast.LENGTH_LONG).show();
      else {
        String str3 = this.owner.amountField.getText().toString();
        if (str3.equals("")) {
          Toast.makeText(this.owner, "請輸入轉帳金額。", Toast.LENGTH_LONG).show();
        }
        else {
          // Both values start at zero. The rate is parsed only when the amount is in foreign
          // currency, and any parse failure shows a toast and returns.
          Double localDouble1 = Double.valueOf(0.0D);
          Double localDouble2 = Double.valueOf(0.0D);
          try {
            localDouble1 = Double.valueOf(Double.parseDouble(str3));
            if (!this.owner.amountInNtd)
              localDouble2 = Double.valueOf(Double.parseDouble(this.owner.rateText.getText().toString()));
          }
          catch (Exception localException)
          {
            Toast.makeText(this.owner, "轉帳金額或匯率資料有誤，請重新確認。", Toast.LENGTH_LONG).show();
            return;
          }
          // The limit is an NTD equivalent of 500000, and reaching it is refused. In NTD mode the
          // amount itself is compared; otherwise amount times rate is compared. So 16000 at rate
          // 31.5 gives 504000 and is refused, while 15000 gives 472500 and passes.
          if (this.owner.amountInNtd) {
            if (localDouble1.doubleValue() >= 500000.0D) {
              Toast.makeText(this.owner, "投資金額大於等值新臺幣50萬元。", Toast.LENGTH_LONG).show();
              return;
            }
          }
          else if (localDouble2.doubleValue() * localDouble1.doubleValue() >= 500000.0D) {
            Toast.makeText(this.owner, "投資金額大於等值新臺幣50萬元。", Toast.LENGTH_LONG).show();
            return;
          }

          if (this.owner.legalCodeField.getText().toString().equals(""))
            Toast.makeText(this.owner, "請選擇結匯性質分類", Toast.LENGTH_LONG).show();
          else {
            String str4 = this.owner.memoField.getText().toString();
            // TRF_CCYCD takes the currency label's text, which is NTD in NTD mode and ccyCode
            // otherwise. CCYCD, LEGL_CODE and LEGL_DESC come from the owner's fields, not from the
            // form.
            Bundle localBundle = new Bundle();
            localBundle.putBoolean("bFEDirectMode", this.owner.directMode);
            localBundle.putString("OUT_ACCT", str1);
            localBundle.putString("IN_ACCT", str2);
            localBundle.putString("CCYCD", this.owner.ccyCode);
            localBundle.putString("TRF_CCYCD", this.owner.ccyLabel.getText().toString());
            localBundle.putString("TRF_AMT", str3);
            localBundle.putString("LEGL_CODE", this.owner.legalCode);
            localBundle.putString("LEGL_DESC", this.owner.legalDesc);
            localBundle.putString("MEMO", str4);
            this.owner.navigateWithBundle("W_Transaction_FRXTransfer_NTF_Confirm", W_Transaction_FRXTransfer_NTF_Confirm.class, localBundle, false);
          }
        }
      }
    }
  }
}
