/*
 * Navigates from the transfer form to W_Transaction_FRXTransfer or, when directMode is true, to
 * W_Direct_FRXTransfer. It passes the mode under bFEDirectMode so the next screen receives it. The
 * final true argument matches ConfirmModeSwitchListener, while the move from form to confirm
 * screen passes false.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_FRXTransfer;

class TransferModeSwitchListener implements View.OnClickListener {
  final W_Transaction_FRXTransfer_NTF owner;

  TransferModeSwitchListener(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
  }

  public void onClick(View paramView)
  {
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("bFEDirectMode", this.owner.directMode);
    if (!this.owner.directMode)
      this.owner.navigateWithBundle("W_Transaction_FRXTransfer", W_Transaction_FRXTransfer.class, localBundle, true);
    else
      this.owner.navigateWithBundle("W_Direct_FRXTransfer", W_Direct_FRXTransfer.class, localBundle, true);
  }
}
