/*
 * Listener for the account dialog's positive button. Its switch has no case that acts, so a press
 * does nothing beyond the builder's own button handling.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class CancelClickListener2
  implements DialogInterface.OnClickListener
{
  final AccountSelectDialog dialog;

  CancelClickListener2(AccountSelectDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Every button index falls through to the empty default.
    switch (paramInt)
    {
    default:
    }
  }
}
