/*
 * When clicked, opens the trust-account picker over the fund list, using the parent activity as
 * the context and listing the activity's accountList entries.
 */
package com.selrovan.android.investment;

import android.view.View;

class OpenAcctDialogListener implements View.OnClickListener {

	final W_Transaction_Fund_FixedChg_FundList activity;

	OpenAcctDialogListener(W_Transaction_Fund_FixedChg_FundList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FundAcctDialog dialog = new FundAcctDialog(activity.getParent(), activity, activity.accountList);
		dialog.displayDialog();
	}
}
