/*
 * Click handler on the confirm screen that opens a fund screen chosen by directMode:
 * W_Transaction_Fund when false, W_Direct_Fund when true. Both receive a Bundle holding the same
 * flag under bFEDirectMode, so the next screen starts in the same mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class ConfirmNavigateListener implements android.view.View.OnClickListener
{
    final W_Transaction_Fund_Fixed_Confirm confirm;

    ConfirmNavigateListener(W_Transaction_Fund_Fixed_Confirm w_transaction_fund_fixed_confirm)
    {
        super();
        confirm = w_transaction_fund_fixed_confirm;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // directMode is a Boolean that is unboxed here and in the test below, so it must be
        // non-null.
        bundle.putBoolean("bFEDirectMode", confirm.directMode);
        if(!confirm.directMode)
            confirm.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle, true);
        else
            confirm.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundle, true);
    }
}
