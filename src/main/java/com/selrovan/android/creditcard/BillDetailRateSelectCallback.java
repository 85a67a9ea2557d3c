/*
 * Selection callback for the installment rate list: it stores the owner's tenorRate and the chosen
 * RATELST entry in dataHolder, then calls openInstallments.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.library.SelectionCallback;

class BillDetailRateSelectCallback implements SelectionCallback {
    final Account_Crd_BillDetail owner;

    BillDetailRateSelectCallback(Account_Crd_BillDetail cardNoSelectClick) {
        owner = cardNoSelectClick;
    }

    @Override
    public void onItemSelected(Object obj) {
        // Both dataHolder fields are written before openInstallments is called, so they are in
        // place when it runs.
        owner.dataHolder.cardTenorRateItem = owner.tenorRate;
        owner.dataHolder.rateList = (CardTenorRateDataItem.RateType.RATELST) obj;
        owner.openInstallments();
    }
}
