/*
 * Confirm callback that sends the happiness apply configuration screen back to
 * Account_Crd_Apply_Happiness_Apply_Cal, passing the simple class name, the class, a null bundle
 * and true.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class HappinessApplyConfigNavigateAction implements ConfirmCallback {
    final Account_Crd_Apply_Happiness_Apply_Config owner;

    HappinessApplyConfigNavigateAction(Account_Crd_Apply_Happiness_Apply_Config account_Crd_Apply_Happiness_Apply_Config) {
        owner = account_Crd_Apply_Happiness_Apply_Config;
    }

    @Override
    public void onConfirmed() {
        owner.navigateWithBundle(Account_Crd_Apply_Happiness_Apply_Cal.class.getSimpleName(), Account_Crd_Apply_Happiness_Apply_Cal.class, null, true);
    }
}
