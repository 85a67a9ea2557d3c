/*
 * Holds the title TextView of one OutAcctAdapter row, kept as that row view's tag so the view can
 * be reused.
 */
package com.selrovan.android.transaction.ntd;

import android.widget.TextView;

class AccountViewHolder
{
    final OutAcctAdapter owner;
    TextView label;

    public AccountViewHolder(OutAcctAdapter owner, TextView textview)
    {
        this.owner = owner;
        label = textview;
    }
}
