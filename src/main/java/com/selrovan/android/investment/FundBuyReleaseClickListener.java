/*
 * On click, sets owner.selectionMade back to false, so the next touch handled by
 * FundBuyTipTouchListener shows the amount tip again.
 */
package com.selrovan.android.investment;

import android.view.View;

class FundBuyReleaseClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyReleaseClickListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		owner.selectionMade = false;
		
	}
	
}
