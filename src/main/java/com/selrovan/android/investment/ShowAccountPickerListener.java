/*
 * Opens the deduction-account chooser on the parent activity after clearing the amount and
 * re-arming the limits dialog. NTD mode offers every NTD account, while foreign-currency mode
 * offers only the foreign accounts whose currency matches the one shown.
 */
package com.selrovan.android.investment;

import android.view.View;

class ShowAccountPickerListener implements View.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	ShowAccountPickerListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.isInitSvc = false;
		owner.payAmount.setText("");
		if(!owner.enableCcy)
		{
			String sCcy = owner.txtCcy.getText().toString();

			// Cleared first so repeated clicks do not pile up entries from earlier filtering.
			owner.arrPendingFunds.clear();
			for(int i=0; i<owner.arrFxAccounts.size(); i++)
			{
				FundRecord si = (FundRecord) owner.arrFxAccounts.get(i);
				if(si.currency.equals(sCcy))
					owner.arrPendingFunds.add(si);
			}
			DeductAccountDialogBuilder inAcctChooser = new DeductAccountDialogBuilder(owner.getParent(), owner, owner.arrPendingFunds);
			inAcctChooser.showDeductAccountDialog();
		}
		else
		{
			DeductAccountDialogBuilder inAcctChooser = new DeductAccountDialogBuilder(owner.getParent(), owner, owner.arrNtcAccounts);
			inAcctChooser.showDeductAccountDialog();
		}
	}

}
