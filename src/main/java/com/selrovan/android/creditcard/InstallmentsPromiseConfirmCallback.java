/*
 * When the user confirms, this callback sends the installments confirm screen back to Account_Crd
 * with no bundle.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class InstallmentsPromiseConfirmCallback implements ConfirmCallback
{
    final Account_Crd_Installments_Promise_Confirm confirm;
    InstallmentsPromiseConfirmCallback(Account_Crd_Installments_Promise_Confirm confirm)
    {
        this.confirm = confirm;
    }

    @Override
    public void onConfirmed()
    {
        this.confirm.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
    }
}
