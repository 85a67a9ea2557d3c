/*
 * Handles cancel and OK on the installments input screen. OK calls submit only after both the card
 * number and birthday fields hold text.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class InstallmentsPromiseSubmitListener implements View.OnClickListener
{
    final Account_Crd_Installments_Promise_Input input;
    InstallmentsPromiseSubmitListener(Account_Crd_Installments_Promise_Input input){
        this.input = input;
    }

    @Override
    public void onClick(View v)
    {
        this.input.hideKeyboard();
        switch(v.getId())
        {
        case R.id.BTNCANCEL:
            this.input.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
            break;
        case R.id.BTNOK:
            // The card number is checked before the birthday, so if both are empty only the card
            // message appears. Return ends the click without calling submit.
            if(this.input.cardNoField.getText().length()==0)
            {
                this.input.showDialogMessage(RequestCodes.MSG_EMPTY_CARD_NO);
                return;
            }
            if(this.input.birthdayField.getText().length()==0)
            {
                this.input.showDialogMessage(RequestCodes.MSG_EMPTY_BIRTHDAY);
                return;
            }
            this.input.submit();
            break;
        }
    }
}
