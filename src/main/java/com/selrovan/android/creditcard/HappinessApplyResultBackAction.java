/*
 * Confirm callback that returns the happiness apply result screen to Account_Crd, passing its
 * simple class name, the class, a null bundle and true.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class HappinessApplyResultBackAction implements ConfirmCallback {
    final Account_Crd_Apply_Happiness_Apply_Result owner;

    HappinessApplyResultBackAction(Account_Crd_Apply_Happiness_Apply_Result account_Crd_Apply_Happiness_Apply_Result) {
        owner = account_Crd_Apply_Happiness_Apply_Result;
    }

    @Override
    public void onConfirmed() {
        owner.navigateWithBundle(Account_Crd.class.getSimpleName(), Account_Crd.class, null, true);
    }
}
