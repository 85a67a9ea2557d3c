/*
 * Resets the investment detail screen to flipper child 1 when the dialog button is pressed,
 * emptying logItems and refreshing logAdapter.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

import com.selrovan.android.R;

/**
 *重置投資明細列表
 */
class LoanSummaryResetListener implements DialogInterface.OnClickListener {

    final K_Account_Loan_Summary summary;

    LoanSummaryResetListener(K_Account_Loan_Summary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        summary.setupNavBar(R.drawable.backtomainpage, "投資明細", true, true, "投資明細", R.drawable.btn_logout, "登出", true, true);
        summary.onMenuAction(2);
        summary.flipper.setDisplayedChild(1);
        // Unlike the deposit reset, there is no null check here, so logAdapter must exist before
        // this listener runs.
        summary.logItems.clear();
        summary.logAdapter.notifyDataSetChanged();
    }
}
