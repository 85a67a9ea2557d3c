/*
 * Holds the title TextView of one picker row so recycled rows skip findViewById.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class FundAcctViewHolder2 {
    final FundAcctAdapter2 adapter;
    TextView title;

    public FundAcctViewHolder2(FundAcctAdapter2 fundAcctAdapter2, TextView title) {
        this.adapter = fundAcctAdapter2;
        this.title = title;
    }
}
