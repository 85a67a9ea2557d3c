/*
 * Cancel-button handler for the currency picker. It takes no action for any button, and the alert
 * dialog closes on its own after the click.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class CurrencyPickerCancelListener2 implements DialogInterface.OnClickListener {
  final CurrencyPickerDialog2 owner;

  CurrencyPickerCancelListener2(CurrencyPickerDialog2 paramCurrencyPickerDialog2) {
    this.owner = paramCurrencyPickerDialog2;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    switch (paramInt) {
    default:
    }
  }
}
