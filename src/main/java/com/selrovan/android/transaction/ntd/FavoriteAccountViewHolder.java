/*
 * Holds the title TextView of one favorite-account row, kept as that row view's tag for reuse.
 */
package com.selrovan.android.transaction.ntd;

import android.widget.TextView;

class FavoriteAccountViewHolder {
    TextView title;
    final FavoriteAccountAdapter adapter;
    public FavoriteAccountViewHolder(FavoriteAccountAdapter adapter, TextView title)
    {
        this.adapter = adapter;
        this.title = title;
    }
}
