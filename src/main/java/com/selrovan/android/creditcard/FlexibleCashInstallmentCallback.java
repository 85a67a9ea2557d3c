/*
 * Selection callback for the flexible cash installment list: it keeps the chosen item on the owner
 * and on itemIntent, then shows its term in installmentsEdit.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.FunCashInstallmentsDataItem;
import com.selrovan.android.library.SelectionCallback;

class FlexibleCashInstallmentCallback implements SelectionCallback {
    final Account_Crd_Apply_Flexible_Available_Credit owner;

    FlexibleCashInstallmentCallback(Account_Crd_Apply_Flexible_Available_Credit installmentQuery) {
        owner = installmentQuery;
    }

    @Override
    public void onItemSelected(Object obj) {
        owner.installmentItem = (FunCashInstallmentsDataItem) obj;
        owner.itemIntent.funCashInstallments = owner.installmentItem;
        // The text is sTENOR followed by 期; for example, sTENOR 12 shows as 12期.
        owner.installmentsEdit.setText(new StringBuilder(String.valueOf(owner.installmentItem.sTENOR)).append("期").toString());
    }
}
