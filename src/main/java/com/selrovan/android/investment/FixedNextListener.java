/*
 * Leaves the fixed-investment page for the fund list that matches its mode, carrying the mode flag
 * under bFEDirectMode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.selrovan.android.account.W_Direct_Fund;

class FixedNextListener implements OnClickListener {
	final W_Transaction_Fund_Fixed fixed;

	FixedNextListener(W_Transaction_Fund_Fixed fixed) {
		this.fixed = fixed;
	}

	@Override
	public void onClick(View view) {
		Bundle _b = new Bundle();
		_b.putBoolean("bFEDirectMode", fixed.directMode);

		// A false directMode leads to W_Transaction_Fund, a true one to W_Direct_Fund.
		if (!fixed.directMode)
			fixed.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, _b, true);
		else
			fixed.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, _b, true);
	}

}
