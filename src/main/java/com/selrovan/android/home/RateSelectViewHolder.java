/*
 * Caches the title TextView of one picker row so RateSelectAdapter can reuse it when the row view
 * is recycled.
 */
package com.selrovan.android.home;

import android.widget.TextView;

class RateSelectViewHolder {
    
    final RateSelectAdapter adapter;
    TextView title;

    public RateSelectViewHolder(RateSelectAdapter adapter, TextView title) {
        this.adapter = adapter;
        this.title = title;
    }
}
