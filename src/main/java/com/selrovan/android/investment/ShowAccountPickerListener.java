package com.selrovan.android.investment;

import android.view.View;

/**
 * Clears the amount and opens the deduct-account chooser. NTD mode offers ntdAcctList. The other
 * mode offers only forex accounts in the shown currency.
 */
class ShowAccountPickerListener implements View.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	ShowAccountPickerListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.flag = false;
		owner.payAmtInput.setText("");
		if(!owner.ready)
		{
			String sCcy = owner.ccyText.getText().toString();

			// Cleared first so results from an earlier currency do not build up.
			owner.pendingList.clear();
			for(int i=0; i<owner.forexAcctList.size(); i++)
			{
				// forexAcctList must hold only FundRecord entries, or this cast throws.
				FundRecord si = (FundRecord) owner.forexAcctList.get(i);
				if(si.currency.equals(sCcy))
					owner.pendingList.add(si);
			}
			DeductAccountDialogBuilder inAcctChooser = new DeductAccountDialogBuilder(owner.getParent(), owner, owner.pendingList);
			inAcctChooser.showDeductAccountDialog();
		}
		else
		{
			DeductAccountDialogBuilder inAcctChooser = new DeductAccountDialogBuilder(owner.getParent(), owner, owner.ntdAcctList);
			inAcctChooser.showDeductAccountDialog();
		}
	}

}
