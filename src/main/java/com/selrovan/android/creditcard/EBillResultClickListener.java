/*
 * Any click on a view wired to this listener sends the e-bill result screen to K_Acc_Info,
 * whatever the view id.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.account.K_Acc_Info;

class EBillResultClickListener implements View.OnClickListener
{
    final Account_Crd_EBill_Result result;

    EBillResultClickListener(Account_Crd_EBill_Result result)
    {
        this.result = result;
    }

    @Override
    public void onClick(View v)
    {
        this.result.navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
    }
}
