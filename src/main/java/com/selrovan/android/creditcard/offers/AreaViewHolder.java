/*
 * Caches the title TextView of one area row so AreaListAdapter can rebind a reused row without
 * looking the view up again.
 */
package com.selrovan.android.creditcard.offers;

import android.widget.TextView;

class AreaViewHolder
{
    TextView titleView;
    final AreaListAdapter adapter;

    /*
     * Constructor
     */
    public AreaViewHolder(AreaListAdapter adapterParam, TextView title)
    {
    	adapter = adapterParam;
        titleView = title;
    }
}
