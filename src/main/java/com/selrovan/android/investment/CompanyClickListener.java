/*
 * Opens the company selection screen for the current fixed-charge account. It clears the
 * amount-hint flag and passes the direct-mode flag. When an account is selected, it also adds the
 * account's fund type as MFTYPE; with no account that extra is simply absent.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class CompanyClickListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    CompanyClickListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

        FundItem2 item = null;

        activity.amountValid = false;

        Bundle extras = new Bundle();
        extras.putBoolean("bFEDirectMode", activity.directMode);
        if (!activity.directMode) {
            item = activity.app.selectedFundAccount;
        } else {
            item = activity.app.directSelectedFundAccount;
        }

        if (item != null) {
            extras.putString("MFTYPE", item.fundType);
        }

        activity.navigateWithBundle("W_Transaction_Fund_FixedChg_Company", W_Transaction_Fund_FixedChg_Company.class, extras, false);
    }
}
