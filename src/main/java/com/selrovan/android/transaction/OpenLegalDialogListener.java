/*
 * Opens a fresh NatureDialog2 on each click, giving it the transfer screen and its legalTypes
 * list, with the parent activity as the dialog's context.
 */
package com.selrovan.android.transaction;

import android.view.View;

class OpenLegalDialogListener implements View.OnClickListener {
  final W_Transaction_FRXTransfer_NTF owner;

  OpenLegalDialogListener(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
  }

  public void onClick(View paramView)
  {
    new NatureDialog2(this.owner.getParent(), this.owner, this.owner.legalTypes).showDialog();
  }
}
