/*
 * Cancel-button handler for the account picker. It does nothing itself, and the alert dialog
 * dismisses on its own after the click.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class PickerCancelListener implements DialogInterface.OnClickListener {
  final AccountPickerDialog2 owner;

  PickerCancelListener(AccountPickerDialog2 paramAccountPickerDialog2) {
    this.owner = paramAccountPickerDialog2;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    switch (paramInt) {
    default:
    }
  }
}
