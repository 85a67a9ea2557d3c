/*
 * Clears selectionMade, then opens a FundAcctIdDialog over owner.foundAccounts, using the owner's
 * parent activity as the dialog context.
 */
package com.selrovan.android.investment;

import android.view.View;

class FundBuySelectClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuySelectClickListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		owner.selectionMade = false;
		
		new FundAcctIdDialog(owner.getParent(), owner, owner.foundAccounts).showFundAcctDialog();

	}
	
}
