/*
 * Keeps a row's title TextView in the row's tag so AccountAdapter can reuse recycled rows without
 * another lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class AccountViewHolder {
  final AccountAdapter owner;
  TextView titleView;

  public AccountViewHolder(AccountAdapter paramAccountAdapter, TextView paramTextView) {
    this.owner = paramAccountAdapter;
    this.titleView = paramTextView;
  }
}
