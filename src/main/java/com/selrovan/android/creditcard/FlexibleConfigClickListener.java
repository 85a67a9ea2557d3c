/*
 * Opens the bank picker on the config screen, listing every cached bank code and sending the pick
 * to the config's bank callback, which then loads branches.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.service.Messages;
import com.selrovan.android.library.ListChoiceDialog;

class FlexibleConfigClickListener implements View.OnClickListener {
	final Account_Crd_Apply_Flexible_Apply_Config config;

	FlexibleConfigClickListener(Account_Crd_Apply_Flexible_Apply_Config act) {
		config = act;
	}

	@Override
	public void onClick(View v) {
		// The branch is reset before the list is checked, so the old branch is cleared even when
		// no dialog appears.
		config.resetBranch();
		ListChoiceDialog listDialog = new ListChoiceDialog(config.parentActivity);
		if (config.bankCodes != null && config.bankCodes.size() > 0) {
			for (int i = 0; i < config.bankCodes.size(); i++) {
				listDialog.addItem(config.bankCodes.get(i));
			}
			listDialog.setCallback(config.bankPickerCallback);
			listDialog.setDialogTitle(Messages.BANK_LIST_TITLE);
			listDialog.showList();

		} else {

			// No cached bank codes means no dialog.
			return;
		}
	}
}
