package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

/**
 * When the user confirms, this callback sends the Account_Crd_NonoutBill screen back to
 * Account_Crd with no bundle.
 */
class NonoutBillCallback implements ConfirmCallback
{
    final Account_Crd_NonoutBill bill;

    NonoutBillCallback(Account_Crd_NonoutBill bill)
    {
        this.bill = bill;
    }

    @Override
    public void onConfirmed()
    {
        this.bill.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
    }
}
