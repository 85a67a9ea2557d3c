/*
 * Caches the month and total text views of the bill detail header row; BillDetailInfoAdapter
 * stores it in that row's tag.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class BillHeaderHolder {
    final BillDetailInfoAdapter owner;
    TextView monthView, totalView;

    public BillHeaderHolder(BillDetailInfoAdapter billDetailInfoAdapter,
    		TextView monthView, TextView totalView) {
        super();
        this.owner = billDetailInfoAdapter;
        this.monthView = monthView;
        this.totalView = totalView;
    }

}
