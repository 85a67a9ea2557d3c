/*
 * Caches a row's title TextView in the row's tag so AccountPickerAdapter2 can refill recycled rows
 * without calling findViewById again.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class AccountPickerViewHolder {
  final AccountPickerAdapter2 owner;
  TextView titleView;

  public AccountPickerViewHolder(AccountPickerAdapter2 paramAccountPickerAdapter2, TextView paramTextView) {
    this.owner = paramAccountPickerAdapter2;
    this.titleView = paramTextView;
  }
}
