/*
 * Moves from the prospectus screen to W_Transaction_Fund_Fixed, passing isDirectMode as
 * bFEDirectMode so the next screen keeps the same mode; here navigateWithBundle's last argument is
 * true.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class ProspectusNextListener2 implements android.view.View.OnClickListener
{
    final W_Transaction_Fund_Fixed_Prospectus prospectus;

    ProspectusNextListener2(W_Transaction_Fund_Fixed_Prospectus w_transaction_fund_fixed_prospectus)
    {
        super();
        prospectus = w_transaction_fund_fixed_prospectus;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bFEDirectMode", prospectus.isDirectMode);
        prospectus.navigateWithBundle("W_Transaction_Fund_Fixed", W_Transaction_Fund_Fixed.class, bundle, true);
    }
}
