/*
 * Confirmation callback that calls Favority_List.queryList once the user confirms, holding only
 * the activity reference.
 */
package com.selrovan.android.transaction.ntd.favority;

import com.selrovan.android.library.ConfirmCallback;

class ListRefreshCallback implements ConfirmCallback {
    final Favority_List listActivity;

    ListRefreshCallback(Favority_List activity) {
        this.listActivity = activity;
    }

    public void onConfirmed() {
        this.listActivity.queryList();
    }
}
