/*
 * Selection callback for a single rate entry. Unlike NonoutBillRateListListener, it leaves
 * cardTenorRateItem as it was, and it tags the note with SINGLE_INSTALLMENTS.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.library.SelectionCallback;

class NonoutBillRateListSelectListener implements SelectionCallback
{
    final Account_Crd_NonoutBill bill;

    NonoutBillRateListSelectListener(Account_Crd_NonoutBill bill)
    {
        this.bill = bill;
    }

    @Override
    public void onItemSelected(Object item)
    {
        this.bill.itemIntent.rateList = (CardTenorRateDataItem.RateType.RATELST)item;
        this.bill.itemIntent.tenorNote = RequestCodes.SINGLE_INSTALLMENTS;

        // The tenor dialog is dismissed first, so the picker is closed before
        // openInstallmentDetail runs.
        this.bill.tenorDialog.getDialog().dismiss();
        this.bill.openInstallmentDetail();
    }
}
