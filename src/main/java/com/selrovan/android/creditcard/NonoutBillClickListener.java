package com.selrovan.android.creditcard;

import android.view.View;

/**
 * Any click on a view using this listener makes the NonoutBill screen call queryTenorRate.
 */
class NonoutBillClickListener implements View.OnClickListener {
    final Account_Crd_NonoutBill bill;

    NonoutBillClickListener(Account_Crd_NonoutBill bill){
        this.bill = bill;
    }

    @Override
    public void onClick(View v)
    {
        this.bill.queryTenorRate();
    }
}
