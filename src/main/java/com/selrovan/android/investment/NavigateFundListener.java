/*
 * Leaves the change screen for a fund list: the regular fund screen normally, or the direct fund
 * screen in direct mode. The direct-mode flag is passed along in both cases. Navigation passes
 * true as its last argument, whereas the company and submit listeners pass false.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class NavigateFundListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    NavigateFundListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

        Bundle extras = new Bundle();
        extras.putBoolean("bFEDirectMode", activity.directMode);

        if (!activity.directMode) {
            activity.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, extras, true);
        } else {
            activity.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, extras, true);
        }
    }
}
