/*
 * Clears the amount-hint flag and opens the deduction-account dialog on the parent activity. The
 * dialog is given both the activity and the activity's fundList.
 */
package com.selrovan.android.investment;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    NoticeClickListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.amountValid = false;
        DeductAcctDialog dialog = new DeductAcctDialog(activity.getParent(), activity, activity.fundList);
        dialog.displayDialog();
    }
}
