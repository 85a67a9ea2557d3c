/*
 * Leaves the confirm screen for the fund menu that matches its mode: W_Transaction_Fund in normal
 * mode, W_Direct_Fund in direct mode. bFEDirectMode is forwarded so the target keeps the same
 * mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class ConfirmFundBuyClickListener implements View.OnClickListener {

	final W_Transaction_Fund_Buy_Confirm confirm;
	
	ConfirmFundBuyClickListener(final W_Transaction_Fund_Buy_Confirm argF) {
		confirm = argF;
	}
	
	@Override
	public void onClick(View v) {
		Bundle xBundle = new Bundle();
		xBundle.putBoolean("bFEDirectMode", confirm.directMode);
		if (confirm.directMode == false) {
			confirm.navigateWithBundle(
				"W_Transaction_Fund",
				W_Transaction_Fund.class,
				xBundle,
				true);
		}
		else {
			confirm.navigateWithBundle(
				"W_Direct_Fund",
				W_Direct_Fund.class,
				xBundle,
				true);
		}
	}

}
