/*
 * Handles the buttons on the mobile e-bill rule screen. Cancel returns to Account_Crd. OK moves on
 * to Account_Crd_EBill_Mobile_Confirm, but only when the agreement checkbox is ticked.
 */
package com.selrovan.android.creditcard;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class EBillMobileRuleClickListener implements View.OnClickListener
{
    final Account_Crd_EBill_Mobile_Rule rule;

    EBillMobileRuleClickListener(Account_Crd_EBill_Mobile_Rule rule)
    {
        this.rule = rule;
    }

    @Override
    public void onClick(View v)
    {
        this.rule.hideKeyboard();

        switch(v.getId())
        {
        case R.id.BTNCANCEL:
            this.rule.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
            break;
        case R.id.BTNOK:
            if(this.rule.checkBox.isChecked())
            {
                // The bundle holds applyInfo under EXTRA_TRANSACTION_DATA, plus phone and email
                // passed through safeText. These are the same keys EBillSelectClickListener uses
                // when it opens this rule screen.
                Bundle params = new Bundle();
                params.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.rule.applyInfo);
                params.putString(RequestCodes.KEY_PHONE, RequestCodes.safeText(this.rule.phone));
                params.putString(RequestCodes.KEY_EMAIL, RequestCodes.safeText(this.rule.email));
                this.rule.navigateWithBundle("Account_Crd_EBill_Mobile_Confirm", Account_Crd_EBill_Mobile_Confirm.class, params, false);
            }
            else
            {
                // If the box is unticked, a dialog message is shown and the screen stays where it
                // is.
                this.rule.showDialogMessage("您尚未勾選同意行動電子帳單條款，請進行勾選");
            }
            break;
        }
    }
}
