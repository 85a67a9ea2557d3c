/*
 * When the user confirms, this callback sends the installments result screen back to Account_Crd
 * with no bundle.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class InstallmentsPromiseResultCallback implements ConfirmCallback
{
    final Account_Crd_Installments_Promise_Result result;

    InstallmentsPromiseResultCallback(Account_Crd_Installments_Promise_Result result)
    {
        this.result = result;
    }

    @Override
    public void onConfirmed()
    {
        this.result.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
    }
}
