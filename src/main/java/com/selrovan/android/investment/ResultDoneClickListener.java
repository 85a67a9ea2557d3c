/*
 * Leaves the result screen when the user is done. Normal mode returns to Investment, and direct
 * mode goes to DirectAccountInfo under the name "K_Direct_Acc_Info"; neither passes a bundle.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.account.DirectAccountInfo;

class ResultDoneClickListener implements View.OnClickListener {

	final W_Transaction_Fund_Buy_Result result;
	
	ResultDoneClickListener(final W_Transaction_Fund_Buy_Result argF) {
		result = argF;
	}
	
	@Override
	public void onClick(View v) {
		if (result.directMode == false) {
			result.navigateWithBundle(
				"Investment", 
				Investment.class, 
				null, true);
		}
		else {
			result.navigateWithBundle(
				"K_Direct_Acc_Info", 
				DirectAccountInfo.class, 
				null, true);
		}
	}

}
