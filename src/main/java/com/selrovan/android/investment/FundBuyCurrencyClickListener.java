/*
 * Switches the purchase screen to foreign-currency payment. It clears the debit account, sets
 * ready to false and highlights the forex button. It shows the selected fund's foundCcy as the
 * currency, or an empty string when no fund is selected.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class FundBuyCurrencyClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyCurrencyClickListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		owner.acctIdEdit.setText("");
		owner.ready = false;
		owner.ntdButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.forexButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		String ccy = "";
		FundListItem fd = null;
		
		if (!owner.directMode) {
			fd = owner.app.selectedFund;
		} else {
			fd = owner.app.directSelectedFund;
		}
		
		if (fd != null) {
			ccy = fd.foundCcy;
		}
		// The account picker matches accounts against this text, and the next step sends it as
		// CCYID.
		owner.ccyText.setText(ccy);
		
		owner.selectionMade = false;
		
		owner.payAmtEdit.setText("");
		owner.stopInterestEdit.setText("");
		owner.stopLossEdit.setText("");		

	}
	
}
