/*
 * Leaves the conversion confirmation screen for the fund menu. It passes bFEDirectMode in a Bundle
 * and opens W_Transaction_Fund in normal mode or W_Direct_Fund in direct mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class ConfirmClickListener2 implements android.view.View.OnClickListener
{
    final W_Transaction_Fund_Convert_Confirm confirm;

    ConfirmClickListener2(W_Transaction_Fund_Convert_Confirm conform)
    {
        super();
        confirm = conform;
    }

    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        // The flag is forwarded so the target screen receives the same mode as this one.
        bundle.putBoolean("bFEDirectMode", confirm.bFEDirectMode);
        if (!confirm.bFEDirectMode)
            confirm.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle, true);
        else
            confirm.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundle, true);
        return;
    }
}
