/*
 * Confirm callback held by the flexible available credit screen that moves to
 * Account_Crd_Apply_Flexible_Select_Crd, passing the simple class name, the class, a null bundle
 * and true.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class FlexibleSelectCrdNavigateAction implements ConfirmCallback {
    final Account_Crd_Apply_Flexible_Available_Credit owner;

    FlexibleSelectCrdNavigateAction(Account_Crd_Apply_Flexible_Available_Credit reSelectCard) {
        owner = reSelectCard;
    }

    @Override
    public void onConfirmed() {
        owner.navigateWithBundle(Account_Crd_Apply_Flexible_Select_Crd.class.getSimpleName(),
                Account_Crd_Apply_Flexible_Select_Crd.class,
                null,
                true);
    }
}
