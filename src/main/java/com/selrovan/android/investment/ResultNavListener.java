/*
 * Leaves the conversion result page for the starting page of its mode, Investment when directMode
 * is false and DirectAccountInfo when true, passing no bundle either way.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.view.View.OnClickListener;

import com.selrovan.android.account.DirectAccountInfo;

class ResultNavListener implements OnClickListener {
	final W_Transaction_Fund_Convert_Result result;

	ResultNavListener(W_Transaction_Fund_Convert_Result result) {
		this.result = result;
	}

	@Override
	public void onClick(View view) {
		if (!result.directMode)
			result.navigateWithBundle("Investment", Investment.class, null, true);
		else
			result.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
	}

}
