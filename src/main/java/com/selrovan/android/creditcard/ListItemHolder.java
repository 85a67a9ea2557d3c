/*
 * Per-row holder that pairs a row's TextView label with its AccountCardListAdapter owner.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class ListItemHolder
{
    final AccountCardListAdapter owner;

    TextView label;

    public ListItemHolder(AccountCardListAdapter owner, TextView label)
    {
        this.owner = owner;
        this.label = label;
    }

}
