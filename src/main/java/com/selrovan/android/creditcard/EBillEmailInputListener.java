/*
 * Handles the cancel and OK buttons on the e-bill email input screen. Cancel returns to
 * Account_Crd. OK calls submitEmail only after the typed address passes a length check and then a
 * format check.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class EBillEmailInputListener implements View.OnClickListener
{
    final Account_Crd_EBill_Input_Email email;

    EBillEmailInputListener(Account_Crd_EBill_Input_Email email)
    {
        this.email = email;
    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden before the switch, so it closes for every button, even when
        // validation then fails.
        this.email.hideKeyboard();

        switch(v.getId())
        {
        case R.id.BTNCANCEL:
            this.email.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
            break;
        case R.id.BTNOK:
            // Any failed check stores its text in emailHint, shows it and breaks. A 51-character
            // address therefore stops here and never reaches isValidEmail or submitEmail.
            if(this.email.emailField.getText().toString().length()>50){
                this.email.emailHint = "E-Mail信箱輸入請勿超出50字";
                RequestCodes.showMessage(this.email.context, this.email.emailHint);
                break;
            }
            if(!this.email.isValidEmail(this.email.emailField.getText().toString())){
                email.emailHint = "e-mail 格式錯誤";
                RequestCodes.showMessage(this.email.context, this.email.emailHint);
                break;
            }
            this.email.submitEmail();
            break;
        }
    }
}
