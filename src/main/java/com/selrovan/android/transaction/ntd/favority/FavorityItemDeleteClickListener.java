/*
 * Per-row click listener that passes its row's data item to the list activity's startTransfer. The
 * adapter creates a new one each time it binds a non-header row's cancel button.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.view.View;

import com.selrovan.android.dataitem.InFavorityAcctDataItem;

class FavorityItemDeleteClickListener implements View.OnClickListener {
    private final InFavorityAcctDataItem item;
    final FavorityListAdapter adapter;

    FavorityItemDeleteClickListener(FavorityListAdapter adapter, InFavorityAcctDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        this.adapter.listActivity.startTransfer(this.item);
    }
}
