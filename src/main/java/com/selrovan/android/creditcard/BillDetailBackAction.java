/*
 * Confirm callback that sends the bill detail screen back to Account_Crd once the user confirms.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class BillDetailBackAction implements ConfirmCallback {
    final Account_Crd_BillDetail owner;

    BillDetailBackAction(Account_Crd_BillDetail account_Crd_BillDetail) {
        owner = account_Crd_BillDetail;
    }

    @Override
    public void onConfirmed() {
        // Passes the target's simple class name, the target class, a null bundle and true.
        owner.navigateWithBundle(Account_Crd.class.getSimpleName(),
                Account_Crd.class,
                null,
                true);
    }
}
