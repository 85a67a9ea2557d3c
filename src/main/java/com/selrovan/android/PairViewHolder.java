/*
 * Caches the two text views of a currency-pair row, stored in the row's tag by GroupedListAdapter.
 */
package com.selrovan.android;

import android.widget.TextView;

class PairViewHolder {
    final GroupedListAdapter adapter;
    TextView titleView;
    TextView valueView;

    public PairViewHolder(GroupedListAdapter adapter, TextView titleView, TextView valueView) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.valueView = valueView;
    }
}
