/*
 * Row cache stored in a view's tag, so DialogItemAdapter reuses the label without another
 * findViewById.
 */
package com.selrovan.android.library;

import android.widget.TextView;

class ItemViewHolder {
    final DialogItemAdapter adapter;
    TextView label;

    public ItemViewHolder(DialogItemAdapter adapter, TextView label) {
        this.adapter = adapter;
        this.label = label;
    }
}
