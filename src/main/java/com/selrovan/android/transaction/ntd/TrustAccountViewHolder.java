/*
 * Holds the title TextView of one designated-account row, stored as that row view's tag for reuse.
 */
package com.selrovan.android.transaction.ntd;

import android.widget.TextView;

class TrustAccountViewHolder {
    TextView title;
    final TrustAccountAdapter adapter;
    public TrustAccountViewHolder(TrustAccountAdapter adapter, TextView title)
    {
        this.adapter = adapter;
        this.title = title;
    }
}
