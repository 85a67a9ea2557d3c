/*
 * Resets the amount entry to NTD mode, as NtdCurrencySelectListener does, and then opens the
 * currency picker over the transfer screen's rates list. The reset happens before the picker
 * opens, so the amount field is already empty when a currency is chosen.
 */
package com.selrovan.android.transaction;

import android.view.View;

import com.selrovan.android.R;

class ShowNtdCurrencyListener implements View.OnClickListener {
  final W_Transaction_FRXTransfer_NTF owner;

  ShowNtdCurrencyListener(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
  }

  public void onClick(View paramView)
  {
    this.owner.amountInNtd = true;
    this.owner.ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
    this.owner.forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
    this.owner.ccyLabel.setText("NTD");
    this.owner.amountField.setText("");
    new CurrencyPickerDialog2(this.owner.getParent(), this.owner, this.owner.rates).showCurrencyPicker();
  }
}
