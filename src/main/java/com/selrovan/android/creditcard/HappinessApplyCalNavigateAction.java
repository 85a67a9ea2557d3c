/*
 * Confirm callback that sends the happiness apply calculation screen to
 * Account_Crd_Apply_Happiness_Available_Credit, passing the simple class name, the class, a null
 * bundle and true.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class HappinessApplyCalNavigateAction implements ConfirmCallback {
    final Account_Crd_Apply_Happiness_Apply_Cal owner;

    HappinessApplyCalNavigateAction(Account_Crd_Apply_Happiness_Apply_Cal account_Crd_Apply_Happiness_Apply_Cal) {
        owner = account_Crd_Apply_Happiness_Apply_Cal;
    }

    @Override
    public void onConfirmed() {
        owner.navigateWithBundle(Account_Crd_Apply_Happiness_Available_Credit.class.getSimpleName(), Account_Crd_Apply_Happiness_Available_Credit.class, null, true);
    }
}
