/*
 * Returns the deposit screen to its summary page when the dialog button is pressed, restoring the
 * summary navigation bar and clearing any loaded transaction detail.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

import com.selrovan.android.R;

/** 
 *重置存款總覽
 */
class DepositSummaryResetListener implements DialogInterface.OnClickListener {

    final K_Account_Deposit_Summary summary;

    DepositSummaryResetListener(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        summary.setupNavBar(R.drawable.backtomainpage, summary.headerTitle, true, true, summary.titleText2, R.drawable.btn_logout, "登出", true, true);
        summary.onMenuAction(2);
        summary.contentFlipper.setDisplayedChild(0);
        // detailItems is cleared only when detailAdapter exists, and the adapter is then notified
        // so the list redraws empty.
        if (summary.detailAdapter != null) {
            summary.detailItems.clear();
            summary.detailAdapter.notifyDataSetChanged();
        }
    }
}
