/*
 * Keeps a row's title TextView so TransferOutAccountAdapter can reuse it from a recycled view's
 * tag.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

// View holder of a list row
class TransferItemHolder {
    TextView title;
    final TransferOutAccountAdapter adapter;

    public TransferItemHolder(TransferOutAccountAdapter owner, TextView titleView) {
        adapter = owner;
        title = titleView;
    }
}
