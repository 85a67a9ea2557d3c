/*
 * Pairs a row's label TextView with the InAcctAdapter that owns it; it has no behavior of its own.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class TransactionViewHolder {
    final InAcctAdapter owner;
    TextView label;

    public TransactionViewHolder(InAcctAdapter inacctadapter, TextView textview)
    {
        owner = inacctadapter;
        label = textview;
    }
}
