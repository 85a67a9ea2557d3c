/*
 * Dialog button handler for the transfer screen. The negative button (BUTTON_NEGATIVE, -2)
 * finishes that activity, and every other button is ignored here.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class NtfCancelDialogListener2 implements DialogInterface.OnClickListener {
  final W_Transaction_FRXTransfer_NTF owner;

  NtfCancelDialogListener2(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt) {
    default:
      return;
    case -2:
      this.owner.finish();
    }
  }
}
