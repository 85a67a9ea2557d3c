/*
 * On any click, puts the screen's applyStatus and email into a bundle under the literal keys
 * "APPLY_STATUS" and "EMAIL". It then opens Account_Crd_EBill_Result with the last flag set to
 * false.
 */
package com.selrovan.android.creditcard;

import android.os.Bundle;
import android.view.View;

class EBillSubmitListener implements View.OnClickListener
{
    final Account_Crd_EBill bill;

    EBillSubmitListener(Account_Crd_EBill bill)
    {
        this.bill = bill;
    }

    @Override
    public void onClick(View v)
    {
        Bundle params = new Bundle();
        params.putString("APPLY_STATUS", bill.applyStatus);
        params.putString("EMAIL", bill.email);
        bill.navigateWithBundle("Account_Crd_EBill_Result", Account_Crd_EBill_Result.class, params, false);
    }
}
