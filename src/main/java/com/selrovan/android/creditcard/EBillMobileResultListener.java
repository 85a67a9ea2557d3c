/*
 * On the mobile e-bill result screen, every click hides the keyboard. Only the OK button also
 * moves on, to K_Acc_Info; any other view id stops after hiding the keyboard.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;

class EBillMobileResultListener implements View.OnClickListener
{
    final Account_Crd_EBill_Mobile_Result result;

    EBillMobileResultListener(Account_Crd_EBill_Mobile_Result result)
    {
        this.result = result;
    }

    @Override
    public void onClick(View v)
    {
        this.result.hideKeyboard();

        switch(v.getId())
        {
        case R.id.BTNOK:
            this.result.navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
            break;
        default:
            break;
        }
    }
}
