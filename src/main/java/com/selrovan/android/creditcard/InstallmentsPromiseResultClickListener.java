/*
 * Any click on the installments result screen hides the keyboard and returns to Account_Crd,
 * whatever the view id.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class InstallmentsPromiseResultClickListener implements View.OnClickListener
{
    final Account_Crd_Installments_Promise_Result result;
    InstallmentsPromiseResultClickListener(Account_Crd_Installments_Promise_Result result){
        this.result = result;
    }

    @Override
    public void onClick(View v)
    {
        this.result.hideKeyboard();
        this.result.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
    }
}
