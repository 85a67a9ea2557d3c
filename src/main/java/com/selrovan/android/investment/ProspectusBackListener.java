/*
 * Returns from the prospectus page to W_Transaction_Fund_Convert in either mode, passing
 * directMode on under bFEDirectMode; unlike the other back handlers it does not branch on the
 * mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ProspectusBackListener implements OnClickListener {
	final W_Transaction_Fund_Convert_Prospectus prospectus;

	ProspectusBackListener(W_Transaction_Fund_Convert_Prospectus prospectus) {
		this.prospectus = prospectus;
	}

	@Override
	public void onClick(View view) {
		Bundle _b = new Bundle();
		_b.putBoolean("bFEDirectMode", prospectus.directMode);
		prospectus.navigateWithBundle("W_Transaction_Fund_Convert", W_Transaction_Fund_Convert.class, _b, true);
	}

}
