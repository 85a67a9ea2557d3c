/*
 * Moves from the ImportantInfo screen to W_Transaction_Fund_Fixed, passing directMode under
 * bFEDirectMode; unlike the other navigation listeners, it passes false as navigateWithBundle's
 * last argument.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class ImportantInfoNextListener implements android.view.View.OnClickListener
{
    final W_Transaction_Fund_Fixed_ImportantInfo info;

    ImportantInfoNextListener(W_Transaction_Fund_Fixed_ImportantInfo w_transaction_fund_fixed_importantinfo)
    {
        super();
        info = w_transaction_fund_fixed_importantinfo;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bFEDirectMode", info.directMode);
        info.navigateWithBundle("W_Transaction_Fund_Fixed", W_Transaction_Fund_Fixed.class, bundle, false);
    }
}
