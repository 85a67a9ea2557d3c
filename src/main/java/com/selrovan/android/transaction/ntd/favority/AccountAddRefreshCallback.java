/*
 * Confirmation callback that hands control back to Favority_Account_Add.goToFavorityList once the
 * user confirms; it keeps only the activity reference.
 */
package com.selrovan.android.transaction.ntd.favority;

import com.selrovan.android.library.ConfirmCallback;

class AccountAddRefreshCallback implements ConfirmCallback {
    final Favority_Account_Add accountAddActivity;

    AccountAddRefreshCallback(Favority_Account_Add activity) {
        this.accountAddActivity = activity;
    }

    public void onConfirmed() {
        this.accountAddActivity.goToFavorityList();
    }
}
