/*
 * Button handler for the flexible available credit screen: it hides the keyboard, then sends
 * cancel back to Account_Crd, and sends OK to openApplyCalculator only after checkInputValue2
 * passes.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class FlexibleAvailableCreditClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Flexible_Available_Credit owner;

    FlexibleAvailableCreditClickListener(Account_Crd_Apply_Flexible_Available_Credit availableCreditInput) {
        owner = availableCreditInput;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the switch, so it is hidden even for ids that match
        // neither case.
        owner.hideKeyboard();
        switch (view.getId()) {
            case R.id.BTNCANCEL:
                owner.navigateWithBundle(Account_Crd.class.getSimpleName(), Account_Crd.class, null, true);
                break;
            case R.id.BTNOK:
                // When checkInputValue2 returns false the click ends here with no navigation.
                if (owner.checkInputValue2()) {
                    owner.openApplyCalculator();
                    break;
                }
                break;
        }
    }
}
