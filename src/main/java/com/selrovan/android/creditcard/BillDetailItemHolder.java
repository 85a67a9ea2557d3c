/*
 * Caches the four text views of a transaction row so BillDetailInfoAdapter can refill them on each
 * bind without looking them up again; the adapter stores it in the row view's tag.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class BillDetailItemHolder {
    final BillDetailInfoAdapter owner;
    TextView consumeDateView, postDateView, descriptionView, amountView;

    public BillDetailItemHolder(BillDetailInfoAdapter billDetailInfoAdapter,
    		TextView consumeDateView, TextView postDateView, TextView descriptionView,
    		TextView amountView) {
        super();
        this.owner = billDetailInfoAdapter;
        this.consumeDateView = consumeDateView;
        this.postDateView = postDateView;
        this.descriptionView = descriptionView;
        this.amountView = amountView;
    }

}
