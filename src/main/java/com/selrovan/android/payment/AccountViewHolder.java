/*
 * Caches a row's title TextView as the row's tag, so recycled rows skip the view lookup.
 */
package com.selrovan.android.payment;

import android.widget.TextView;

class AccountViewHolder
{
  final AccountListAdapter adapter;
  TextView titleView;

  public AccountViewHolder(AccountListAdapter adapter, TextView v)
  {
    this.adapter = adapter;
    this.titleView = v;
  }
}
