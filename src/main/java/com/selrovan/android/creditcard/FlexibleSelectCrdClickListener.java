/*
 * Button handler for the flexible card selection screen: it hides the keyboard, sends cancel back
 * to Account_Crd, and lets OK go to goToAvailableCredit only when a card number is present.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.Messages;

class FlexibleSelectCrdClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Flexible_Select_Crd owner;

    FlexibleSelectCrdClickListener(Account_Crd_Apply_Flexible_Select_Crd btn) {
        owner = btn;
    }

    @Override
    public void onClick(View view) {
        // hideKeyboard runs for every click, including ids that match neither case.
        owner.hideKeyboard();
        switch (view.getId()) {
            case R.id.BTNCANCEL:
                owner.navigateWithBundle(Account_Crd.class.getSimpleName(), Account_Crd.class, null, true);
                break;
            case R.id.BTNOK:
                // An empty cardNoEdit shows EMPTY_CARD_NO_MESSAGE and stays on this screen; any
                // text, even a single character, passes this check.
                if (owner.cardNoEdit.getText().length() == 0) {
                    owner.showDialogMessage(Messages.EMPTY_CARD_NO_MESSAGE);
                    return;
                } else {
                    owner.goToAvailableCredit();
                    break;
                }
        }
    }
}
