/*
 * First step of choosing a rate. Picking a rate type stores tenorRateItem and the type in
 * itemIntent, then shows the rate list for that type.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.library.SelectionCallback;

class NonoutBillRateTypeListener implements SelectionCallback
{
    final Account_Crd_NonoutBill bill;

    NonoutBillRateTypeListener(Account_Crd_NonoutBill bill)
    {
        this.bill = bill;
    }

    @Override
    public void onItemSelected(Object item)
    {
        this.bill.itemIntent.cardTenorRateItem = this.bill.tenorRateItem;
        this.bill.itemIntent.rateType = (CardTenorRateDataItem.RateType)item;

        // The type is read back from itemIntent, so the list shown matches the value just stored.
        this.bill.showTenorRateList(this.bill.itemIntent.rateType);
    }
}
