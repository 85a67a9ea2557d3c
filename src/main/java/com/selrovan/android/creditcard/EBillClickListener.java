/*
 * On a click, copies the e-bill screen's apply status and email into a bundle under APPLY_STATUS
 * and EMAIL, then navigates to the email input screen.
 */
package com.selrovan.android.creditcard;

import android.os.Bundle;
import android.view.View;

class EBillClickListener implements View.OnClickListener {
    final Account_Crd_EBill activity;

    EBillClickListener(Account_Crd_EBill activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Bundle extras = new Bundle();
        
        extras.putString("APPLY_STATUS", activity.applyStatus);
        extras.putString("EMAIL", activity.email);
        
        activity.navigateWithBundle(
            "Account_Crd_EBill_Input_Email", Account_Crd_EBill_Input_Email.class, extras, true);
    }

}
