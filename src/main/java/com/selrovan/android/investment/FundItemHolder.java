/*
 * Caches the child views of one fund row: the id, currency and name texts plus the purchase
 * button. FixedFundListAdapter stores it as the row's tag and fills it on each bind.
 */
package com.selrovan.android.investment;

import android.widget.Button;
import android.widget.TextView;

class FundItemHolder
{

    final FixedFundListAdapter adapter;
    TextView foundIdView;
    TextView ccyView;
    TextView fundNameView;
    Button purchaseButton;

    public FundItemHolder(FixedFundListAdapter fixedfundlistadapter, TextView txtfid, TextView txtccy, TextView txtfname, Button btnpurchase)
    {
        super();
        adapter = fixedfundlistadapter;
        foundIdView = txtfid;
        ccyView = txtccy;
        fundNameView = txtfname;
        purchaseButton = btnpurchase;
    }
}
