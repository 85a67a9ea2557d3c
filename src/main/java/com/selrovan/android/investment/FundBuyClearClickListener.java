/*
 * Puts the purchase screen back into NTD payment mode. It clears the chosen debit account, sets
 * ready to true, highlights the NTD button over the forex one, shows NTD as the currency and
 * empties the amount and alert fields.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class FundBuyClearClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyClearClickListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		owner.acctIdEdit.setText("");
		owner.ready = true;
		owner.ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.ccyText.setText("NTD");
		
		owner.selectionMade = false;
		
		owner.payAmtEdit.setText("");
		owner.stopInterestEdit.setText("");
		owner.stopLossEdit.setText("");		

	}
	
}
