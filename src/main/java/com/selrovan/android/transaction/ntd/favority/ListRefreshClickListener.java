/*
 * Click listener that calls Favority_List.startAllTransfers for any click on the view it is
 * attached to.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {
    final Favority_List listActivity;

    ListRefreshClickListener(Favority_List activity) {
        this.listActivity = activity;
    }

    public void onClick(View v) {
        this.listActivity.startAllTransfers();
    }
}
