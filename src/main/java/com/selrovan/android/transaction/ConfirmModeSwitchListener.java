/*
 * Navigates from the confirm screen to W_Transaction_FRXTransfer or, when directMode is true, to
 * W_Direct_FRXTransfer. It passes the current mode under the bFEDirectMode key. directMode is a
 * Boolean that is unboxed twice here, so it must be set before the click.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_FRXTransfer;

class ConfirmModeSwitchListener implements View.OnClickListener {
  final W_Transaction_FRXTransfer_NTF_Confirm owner;

  ConfirmModeSwitchListener(W_Transaction_FRXTransfer_NTF_Confirm paramW_Transaction_FRXTransfer_NTF_Confirm) {
    this.owner = paramW_Transaction_FRXTransfer_NTF_Confirm;
  }

  public void onClick(View paramView)
  {
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("bFEDirectMode", this.owner.directMode.booleanValue());
    if (!this.owner.directMode.booleanValue())
      this.owner.navigateWithBundle("W_Transaction_FRXTransfer", W_Transaction_FRXTransfer.class, localBundle, true);
    else
      this.owner.navigateWithBundle("W_Direct_FRXTransfer", W_Direct_FRXTransfer.class, localBundle, true);
  }
}
