/*
 * Sends the important-info page back to the fund list for its mode, W_Transaction_Fund when
 * directMode is false and W_Direct_Fund when true, with the mode flag under bFEDirectMode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.selrovan.android.account.W_Direct_Fund;

class ImportantInfoBackListener implements OnClickListener {
	final W_Transaction_Fund_Convert_ImportantInfo info;

	ImportantInfoBackListener(W_Transaction_Fund_Convert_ImportantInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		Bundle _b = new Bundle();
		_b.putBoolean("bFEDirectMode", info.directMode);
		if (!info.directMode)
			info.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, _b, true);
		else
			info.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, _b, true);
	}

}
