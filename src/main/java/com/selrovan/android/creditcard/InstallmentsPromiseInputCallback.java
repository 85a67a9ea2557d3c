/*
 * When the user confirms, this callback sends the installments input screen back to Account_Crd
 * with no bundle.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class InstallmentsPromiseInputCallback implements ConfirmCallback
{
    final Account_Crd_Installments_Promise_Input input;

    InstallmentsPromiseInputCallback(Account_Crd_Installments_Promise_Input input)
    {
        this.input = input;
    }

    @Override
    public void onConfirmed()
    {
        this.input.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
    }
}
