/*
 * Click handler on the ImportantInfo screen that opens W_Transaction_Fund when directMode is false
 * and W_Direct_Fund when it is true. Either way it passes the same flag under bFEDirectMode, so
 * the next screen keeps the mode; directMode must be non-null because it is unboxed.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class ImportantInfoConfirmListener2 implements android.view.View.OnClickListener
{
    final W_Transaction_Fund_Fixed_ImportantInfo info;

    ImportantInfoConfirmListener2(W_Transaction_Fund_Fixed_ImportantInfo w_transaction_fund_fixed_importantinfo)
    {
        super();
        info = w_transaction_fund_fixed_importantinfo;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bFEDirectMode", info.directMode);
        if(!info.directMode)
            info.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle, true);
        else
            info.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundle, true);
    }
}
