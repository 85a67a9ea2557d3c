/*
 * Leaves the buy screen for its fund menu: W_Transaction_Fund in normal mode or W_Direct_Fund in
 * direct mode. bFEDirectMode is forwarded so the mode carries over.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class FundBuyClickListener implements View.OnClickListener {

	final W_Transaction_Fund_Buy buy;
	
	FundBuyClickListener(final W_Transaction_Fund_Buy argF) {
		buy = argF;
	}
	
	@Override
	public void onClick(View v) {
		Bundle xBundle = new Bundle();
		xBundle.putBoolean("bFEDirectMode", buy.directMode);
		if (buy.directMode == false) {
			buy.navigateWithBundle(
				"W_Transaction_Fund",
				W_Transaction_Fund.class,
				xBundle,
				true);
		}
		else {
			buy.navigateWithBundle(
				"W_Direct_Fund",
				W_Direct_Fund.class,
				xBundle,
				true);
		}
	}

}
