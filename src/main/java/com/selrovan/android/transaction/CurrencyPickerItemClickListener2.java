/*
 * Turns a tap in the currency picker into a rate update on the transfer screen. The tapped
 * position indexes the same list the adapter shows, and the dialog is dismissed only if show() has
 * already stored it.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class CurrencyPickerItemClickListener2 implements AdapterView.OnItemClickListener {
  final CurrencyPickerDialog2 owner;

  CurrencyPickerItemClickListener2(CurrencyPickerDialog2 paramCurrencyPickerDialog2) {
    this.owner = paramCurrencyPickerDialog2;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    CurrencyOption localCurrencyOption = (CurrencyOption)this.owner.currencies.get(paramInt);
    this.owner.owner.updateRate(localCurrencyOption.currencyCode, localCurrencyOption.currencyName);
    if (this.owner.dialog != null)
      this.owner.dialog.dismiss();
  }
}
