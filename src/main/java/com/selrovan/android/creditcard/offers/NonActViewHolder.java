/*
 * Holds the name and status TextViews of one store row so NonActListAdapter can rebind a reused
 * row without another findViewById.
 */
package com.selrovan.android.creditcard.offers;

import android.widget.TextView;

class NonActViewHolder
{
    final NonActListAdapter adapter;
    TextView nameView;
    TextView activeView;

    /*
     * Constructor
     */
    public NonActViewHolder(NonActListAdapter adapterParam, TextView nameViewParam, TextView activeViewParam)
    {
    	adapter = adapterParam;
        nameView = nameViewParam;
        activeView = activeViewParam;
    }
}
