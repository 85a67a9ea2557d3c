/*
 * Button handler for the happiness apply confirmation screen: it hides the keyboard, sends cancel
 * back to Account_Crd, and calls submitApply on OK only after validatePassword passes.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class HappinessApplyConfirmClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Happiness_Apply_Confirm owner;

    HappinessApplyConfirmClickListener(Account_Crd_Apply_Happiness_Apply_Confirm account_Crd_Apply_Happiness_Apply_Confirm) {
        owner = account_Crd_Apply_Happiness_Apply_Confirm;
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
                // When validatePassword returns false, submitApply is skipped and the screen stays
                // as it is.
                if (owner.validatePassword()) {
                    owner.submitApply();
                    break;
                }
                break;
        }
    }
}
