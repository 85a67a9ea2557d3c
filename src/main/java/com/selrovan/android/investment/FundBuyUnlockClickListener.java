/*
 * On click, sets owner.selectionMade to false so that the amount tip can be shown again on the
 * next touch.
 */
package com.selrovan.android.investment;

import android.view.View;

class FundBuyUnlockClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyUnlockClickListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		owner.selectionMade = false;
		
	}
	
}
