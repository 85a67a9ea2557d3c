/*
 * Selection callback for the happiness cash installment list: it keeps the chosen item on the
 * owner and in applyData, then shows its term in installmentsInput.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.HappCashInstallmentsDataItem;
import com.selrovan.android.library.SelectionCallback;

class HappinessAvailableCreditInstallmentCallback implements SelectionCallback {
    final Account_Crd_Apply_Happiness_Available_Credit owner;

    HappinessAvailableCreditInstallmentCallback(Account_Crd_Apply_Happiness_Available_Credit installmentQuery) {
        owner = installmentQuery;
    }

    @Override
    public void onItemSelected(Object obj) {
        owner.installmentsItem = (HappCashInstallmentsDataItem) obj;
        owner.applyData.happCashInstallments = owner.installmentsItem;
        // A null sTENOR shows only 期; otherwise sTENOR is shown as it is, with no suffix, so 6
        // shows 6.
        owner.installmentsInput.setText(owner.installmentsItem.sTENOR != null ? owner.installmentsItem.sTENOR : "期");
    }
}
