/*
 * Handles a tap on a row of the account list: the row position goes to the transaction's
 * selectOutAccount, then the dialog is closed.
 */
package com.selrovan.android.payment;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AccountSelectDialog dialog;

  AccountItemClickListener(AccountSelectDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.dialog.transaction.selectOutAccount(paramInt);
    // The dialog field stays null until showAccountDialog calls show(), so taps that come before
    // that only make the selection.
    if (this.dialog.dialog != null)
      this.dialog.dialog.dismiss();
  }
}
