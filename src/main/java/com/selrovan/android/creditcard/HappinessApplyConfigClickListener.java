/*
 * Button handler for the happiness apply configuration screen: it hides the keyboard, sends cancel
 * back to Account_Crd, and lets OK reach goToConfirm only when validateInput passes.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class HappinessApplyConfigClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Happiness_Apply_Config owner;

    HappinessApplyConfigClickListener(Account_Crd_Apply_Happiness_Apply_Config addBankAccountCallback) {
        owner = addBankAccountCallback;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click, even one that matches neither case.
        owner.hideKeyboard();
        switch (view.getId()) {
            case R.id.BTNCANCEL:
                owner.navigateWithBundle(Account_Crd.class.getSimpleName(), Account_Crd.class, null, true);
                break;
            case R.id.BTNOK:
                // When validateInput returns false the click ends with no navigation.
                if (owner.validateInput()) {
                    owner.goToConfirm();
                    break;
                }
                break;
        }
    }
}
