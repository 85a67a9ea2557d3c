/*
 * Leaves the redeem result page. Outside direct mode it opens the investment screen; in direct
 * mode it opens the direct account info screen. Both calls pass no bundle and true as the last
 * argument.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.account.DirectAccountInfo;

// click on the redeem result page
class RedeemResultClickListener implements View.OnClickListener {

    private final W_Transaction_Fund_Redeem_Result result;

    RedeemResultClickListener(W_Transaction_Fund_Redeem_Result result) {
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        if (!result.directMode) {
            // back to the investment page
            result.navigateWithBundle("Investment", Investment.class, null, true);
        } else {
        	// The mode comes from the result screen's own directMode field, which was carried down
        	// through the bundles.
        	result.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class,
                    null, true);
        }
    }

}
