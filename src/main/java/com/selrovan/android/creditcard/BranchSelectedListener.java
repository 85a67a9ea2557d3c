/*
 * Handles a branch picked in the branch list dialog: records it on the config screen and in its
 * apply info, shows "code-name" in the branch field, and enables account number entry.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.BankBranchCodeDataItem;
import com.selrovan.android.library.SelectionCallback;

class BranchSelectedListener implements SelectionCallback {
	final Account_Crd_Apply_Flexible_Apply_Config config;

	BranchSelectedListener(Account_Crd_Apply_Flexible_Apply_Config act) {
		config = act;
	}

	@Override
	public void onItemSelected(Object item) {
		config.selectedBranch = (BankBranchCodeDataItem) item;
		config.applyInfo.bankBranchItem = config.selectedBranch;
		config.branchNoEdit.setText(config.selectedBranch.sBCODE + "-"
				+ config.selectedBranch.sBNAME);
		// Account entry is enabled only after a branch has been set.
		config.enableAccountNo();
	}

}
