/*
 * Holds the title TextView of one PeriodOptionAdapter row, stored as the row view's tag so it can
 * be reused.
 */
package com.selrovan.android.transaction.ntd;

import android.widget.TextView;

class PeriodOptionViewHolder
{
    final PeriodOptionAdapter owner;
    TextView label;

    public PeriodOptionViewHolder(PeriodOptionAdapter owner, TextView textview)
    {
        this.owner = owner;
        label = textview;
    }
}
