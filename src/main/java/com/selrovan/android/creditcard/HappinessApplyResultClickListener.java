/*
 * Button handler for the happiness apply result screen: it hides the keyboard, and both buttons
 * then lead back to Account_Crd.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class HappinessApplyResultClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Happiness_Apply_Result owner;

    HappinessApplyResultClickListener(Account_Crd_Apply_Happiness_Apply_Result showApplyResult) {
        owner = showApplyResult;
    }

    @Override
    public void onClick(View view) {
        // hideKeyboard runs for every click, so ids that match neither case only hide the
        // keyboard.
        owner.hideKeyboard();
        switch (view.getId()) {
            // Cancel and OK make the same call to navigateWithBundle, with the Account_Crd simple
            // name, the class, a null bundle and true.
            case R.id.BTNCANCEL:
                owner.navigateWithBundle(Account_Crd.class.getSimpleName(),
                        Account_Crd.class,
                        null,
                        true);
                break;
            case R.id.BTNOK:
                owner.navigateWithBundle(Account_Crd.class.getSimpleName(),
                        Account_Crd.class,
                        null,
                        true);
                break;
        }
    }
}
