/*
 * Button handler for the happiness apply calculation screen: after the keyboard is hidden, cancel
 * goes back to Account_Crd and OK moves on through goToApplyConfig.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class HappinessApplyCalClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Happiness_Apply_Cal owner;

    HappinessApplyCalClickListener(Account_Crd_Apply_Happiness_Apply_Cal executeCalc) {
        owner = executeCalc;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the switch, so it is also hidden for ids that reach
        // default.
        owner.hideKeyboard();
        switch (view.getId()) {
            case R.id.BTNCANCEL:
                owner.navigateWithBundle(Account_Crd.class.getSimpleName(), Account_Crd.class, null, true);
                return;
            case R.id.BTNOK:
                // OK calls goToApplyConfig directly, with no check at this level. Other view ids are
                // ignored.
                owner.goToApplyConfig();
                return;
            default:
                return;
        }
    }
}
