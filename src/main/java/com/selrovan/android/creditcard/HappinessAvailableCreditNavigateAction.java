/*
 * Confirm callback that sends the happiness available credit screen back to
 * Account_Crd_Apply_Happiness_Select_Crd, with a null bundle and true.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class HappinessAvailableCreditNavigateAction implements ConfirmCallback {
    final Account_Crd_Apply_Happiness_Available_Credit owner;

    HappinessAvailableCreditNavigateAction(Account_Crd_Apply_Happiness_Available_Credit reSelectCard) {
        owner = reSelectCard;
    }

    @Override
    public void onConfirmed() {
        owner.navigateWithBundle(Account_Crd_Apply_Happiness_Select_Crd.class.getSimpleName(), Account_Crd_Apply_Happiness_Select_Crd.class, null, true);
    }
}
