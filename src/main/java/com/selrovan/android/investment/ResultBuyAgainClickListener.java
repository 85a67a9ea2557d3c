/*
 * Starts another purchase from the result screen. It clears the session, then reopens
 * W_Transaction_Fund_Buy with bFEDirectMode set, so the buy screen opens in the same mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class ResultBuyAgainClickListener implements View.OnClickListener {

	final W_Transaction_Fund_Buy_Result result;
	
	ResultBuyAgainClickListener(final W_Transaction_Fund_Buy_Result argF) {
		result = argF;
	}
	
	@Override
	public void onClick(View v) {
		result.clearSession();
		Bundle xBundle = new Bundle();
		xBundle.putBoolean("bFEDirectMode", result.directMode);
		if (result.directMode == false) {
			result.navigateWithBundle(
				"W_Transaction_Fund_Buy", 
				W_Transaction_Fund_Buy.class, 
				xBundle, true);
		}
		else {
			result.navigateWithBundle(
				"W_Transaction_Fund_Buy", 
				W_Transaction_Fund_Buy.class, 
				xBundle, true);
		}
	}

}
