/*
 * Opens a list dialog of the available-credit screen's installment options, routing the pick to
 * that screen's soapResultListener callback; nothing opens when the list is null or empty.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.service.Messages;
import com.selrovan.android.library.ListChoiceDialog;

class FlexibleCreditClickListener implements View.OnClickListener {
	final Account_Crd_Apply_Flexible_Available_Credit credit;

	FlexibleCreditClickListener(Account_Crd_Apply_Flexible_Available_Credit act) {
		credit = act;
	}

	@Override
	public void onClick(View v) {
		ListChoiceDialog listDialog = new ListChoiceDialog(credit.parentActivity);

		if (credit.installmentList != null && credit.installmentList.size() > 0) {
			for (int i = 0; i < credit.installmentList.size(); i++) {
				listDialog.addItem(credit.installmentList.get(i));
			}
			listDialog.setCallback(credit.soapResultListener);
			listDialog.setDialogTitle(Messages.INSTALLMENT_LIST_TITLE);
			listDialog.showList();

		} else {

			return;
		}

	}

}
