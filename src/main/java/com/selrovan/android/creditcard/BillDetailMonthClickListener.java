/*
 * Click handler that opens the bill month picker from the owner's statementList, or shows an error
 * message when that list is null or empty.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class BillDetailMonthClickListener implements View.OnClickListener {
    final Account_Crd_BillDetail owner;

    BillDetailMonthClickListener(Account_Crd_BillDetail btn) {
        owner = btn;
    }

    @Override
    public void onClick(View v) {
        // The null test runs first, so size() is never called on a null list.
        if (owner.statementList != null && owner.statementList.size() > 0) {
            new BonusMonthDialog(owner.getParent(), owner, owner.statementList).showBillMonths();
        } else {
            owner.showDialogMessage("月份資料有誤！");
        }
    }
}
