/*
 * Caches the four views of a non-header row. FavorityListAdapter then finds them only once, stores
 * the holder as the row view's tag and reuses it whenever that row view is recycled.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.widget.TextView;

class FavorityItemViewHolder {
    final FavorityListAdapter adapter;
    TextView accountNameView;
    TextView bankView;
    TextView accountIdView;
    TextView cancelButton;

    public FavorityItemViewHolder(FavorityListAdapter adapter, TextView accountNameView, TextView bankView, TextView accountIdView, TextView cancelButton) {
        this.adapter = adapter;
        this.accountNameView = accountNameView;
        this.bankView = bankView;
        this.accountIdView = accountIdView;
        this.cancelButton = cancelButton;
    }
}
