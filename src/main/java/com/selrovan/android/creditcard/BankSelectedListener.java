/*
 * Handles a bank picked in the bank list dialog: stores it on the shared config screen and in its
 * apply info, shows "number-name" in the bank field, then loads that bank's branches.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.BankCodeDataItem;
import com.selrovan.android.library.SelectionCallback;

class BankSelectedListener implements SelectionCallback {
	final Account_Crd_Apply_Flexible_Apply_Config config;

	BankSelectedListener(Account_Crd_Apply_Flexible_Apply_Config act) {
		config = act;
	}

	@Override
	public void onItemSelected(Object item) {
		config.selectedBank = (BankCodeDataItem) item;
		config.applyInfo.bankCodeItem = config.selectedBank;
		config.bankNoEdit.setText(config.selectedBank.sBANKNO + "-" + config.selectedBank.sBANKNAME);
		config.loadBranches();
	}

}
