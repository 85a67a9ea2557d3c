/*
 * Confirm callback that sends the flexible card selection screen back to Account_Crd, passing its
 * simple class name, the class, a null bundle and true.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class FlexibleSelectCrdBackAction implements ConfirmCallback {
    final Account_Crd_Apply_Flexible_Select_Crd owner;

    FlexibleSelectCrdBackAction(Account_Crd_Apply_Flexible_Select_Crd account_Crd_Apply_Flexible_Select_Crd) {
        owner = account_Crd_Apply_Flexible_Select_Crd;
    }

    @Override
    public void onConfirmed() {
        owner.navigateWithBundle(Account_Crd.class.getSimpleName(), Account_Crd.class, null, true);
    }
}
