/*
 * Hands the tapped account back to the transfer screen through setInAcct, then closes the picker
 * if it has been shown. The value passed is the option's accountNo, which the search listener
 * fills with a record's accountId.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
  final AccountPickerDialog2 owner;

  PickerItemClickListener(AccountPickerDialog2 paramAccountPickerDialog2) {
    this.owner = paramAccountPickerDialog2;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    AccountOption localAccountOption = (AccountOption)this.owner.accounts.get(paramInt);
    this.owner.owner.setInAcct(localAccountOption.accountNo);
    if (this.owner.dialog != null)
      this.owner.dialog.dismiss();
  }
}
