/*
 * Handles a tap on the debit-account picker of the fund purchase screen. It empties the amount and
 * both alert fields, then opens a DebitAcctDialog. When owner.ready is false it first rebuilds
 * owner.accountList from forexAccounts; when true it passes ntdAccounts as they are.
 */
package com.selrovan.android.investment;

import android.view.View;

class FundBuyAccountPickerClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyAccountPickerClickListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {		
		
		// Resetting this lets FundBuyTipTouchListener show its amount tip again on the next touch.
		owner.selectionMade = false;
		
		owner.payAmtEdit.setText("");
		owner.stopInterestEdit.setText("");
		owner.stopLossEdit.setText("");
		
		if (!owner.ready) {
			// only offer foreign-currency accounts matching the selected currency
			String ccy = owner.ccyText.getText().toString();					
			owner.accountList.clear();

			for(int i=0; i< owner.forexAccounts.size(); i++) {
				DebitAcctItem da = (DebitAcctItem)owner.forexAccounts.get(i);
				
				if (da.acctNo.equals(ccy)) {
					owner.accountList.add(da);
				}	
			}
			
			new DebitAcctDialog(owner.getParent(), owner, owner.accountList).showDebitAcctDialog();
		} else {
			new DebitAcctDialog(owner.getParent(), owner, owner.ntdAccounts).showDebitAcctDialog();
		}		
	}
	
}
