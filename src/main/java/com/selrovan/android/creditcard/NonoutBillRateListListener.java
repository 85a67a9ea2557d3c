/*
 * Selection callback for a rate entry picked from the list. It fills the screen's shared
 * itemIntent with tenorRateTotal, the picked entry and SUM_INSTALLMENTS, then opens the
 * installment detail.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.library.SelectionCallback;

class NonoutBillRateListListener implements SelectionCallback
{
    final Account_Crd_NonoutBill bill;

    NonoutBillRateListListener(Account_Crd_NonoutBill bill)
    {
        this.bill = bill;
    }

    @Override
    public void onItemSelected(Object item)
    {
        this.bill.itemIntent.cardTenorRateItem = this.bill.tenorRateTotal;
        // The cast throws ClassCastException if the list passes anything other than a RATELST.
        this.bill.itemIntent.rateList = (CardTenorRateDataItem.RateType.RATELST)item;
        this.bill.itemIntent.tenorNote = RequestCodes.SUM_INSTALLMENTS;

        this.bill.openInstallmentDetail();
    }
}
