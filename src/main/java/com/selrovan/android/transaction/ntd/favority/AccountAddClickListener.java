/*
 * Forwards any click on the view it is attached to into Favority_Account_Add.submit, whichever
 * view was clicked.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.view.View;

class AccountAddClickListener implements View.OnClickListener {
    final Favority_Account_Add accountAddActivity;

    AccountAddClickListener(Favority_Account_Add activity) {
        this.accountAddActivity = activity;
    }

    public void onClick(View v) {
        this.accountAddActivity.submit();
    }
}
