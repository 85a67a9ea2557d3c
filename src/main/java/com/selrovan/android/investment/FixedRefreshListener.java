/*
 * Clears isInitSvc on the fixed-investment page, then shows a FundAccountDialogBuilder listing the
 * page's arrFundAccounts, with the parent as the dialog's context.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.view.View.OnClickListener;

class FixedRefreshListener implements OnClickListener {
	final W_Transaction_Fund_Fixed fixed;

	FixedRefreshListener(W_Transaction_Fund_Fixed fixed) {
		this.fixed = fixed;
	}

	@Override
	public void onClick(View view) {
		fixed.isInitSvc = false;

		FundAccountDialogBuilder dialog = new FundAccountDialogBuilder(fixed.getParent(), fixed, fixed.arrFundAccounts);
		dialog.showAccountDialog();
	}

}
