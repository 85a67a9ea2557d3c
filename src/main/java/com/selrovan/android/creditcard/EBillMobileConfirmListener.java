/*
 * Handles the buttons on the mobile e-bill confirm screen. Cancel returns to Account_Crd. OK runs
 * three email checks in order and calls submitMobileApply only when all three pass.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class EBillMobileConfirmListener implements View.OnClickListener
{
    final Account_Crd_EBill_Mobile_Confirm confirm;

    EBillMobileConfirmListener(Account_Crd_EBill_Mobile_Confirm confirm)
    {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v)
    {
        this.confirm.hideKeyboard();

        switch (v.getId())
        {
        case R.id.BTNCANCEL:
            this.confirm.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
            break;
        case R.id.BTNOK:
            // The checks run in order: empty, then over 50 characters, then format. The first
            // failure stores its text in notice, shows it and breaks, so one tap shows at most one
            // message. For example, a 51-character address passes the empty check and is stopped
            // by the length check before isValidEmail runs.
            if(confirm.editEmail.getText().toString().equals("")){
                confirm.notice = "您尚未填寫您e-mail，請進行填寫";
                RequestCodes.showMessage(confirm.context, confirm.notice);
                break;
            }
            if(confirm.editEmail.getText().toString().length()>50){
                confirm.notice = "E-Mail信箱輸入請勿超出50字";
                RequestCodes.showMessage(confirm.context, confirm.notice);
                break;
            }
            if(!confirm.isValidEmail(confirm.editEmail.getText().toString())){
                confirm.notice = "請輸入正確e-mail";
                RequestCodes.showMessage(confirm.context, confirm.notice);
                break;
            }
            confirm.submitMobileApply();
            break;
        }
    }
}
