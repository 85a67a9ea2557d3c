/*
 * Keeps a link row's view and target; the click listener attached once here reads url when tapped,
 * so the adapter can change the target later.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class BonusUrlHolder {
    final BonusAdapter owner;
    TextView urlView;
    String url;

    public BonusUrlHolder(BonusAdapter owner, TextView urlView, String url) {
        super();
        this.owner = owner;
        this.urlView = urlView;
        this.url = url;
        urlView.setOnClickListener(new BonusUrlClickListener(this));
    }
}
