/*
 * Handles a confirm-screen dialog's buttons. The negative button (DialogInterface.BUTTON_NEGATIVE,
 * value -2) finishes the confirm activity, and every other button is ignored here.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class ConfirmCancelDialogListener2 implements DialogInterface.OnClickListener {
  final W_Transaction_FRXTransfer_NTF_Confirm owner;

  ConfirmCancelDialogListener2(W_Transaction_FRXTransfer_NTF_Confirm paramW_Transaction_FRXTransfer_NTF_Confirm) {
    this.owner = paramW_Transaction_FRXTransfer_NTF_Confirm;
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
