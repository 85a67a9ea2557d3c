/*
 * Handles the buttons on the installments confirm screen. The keyboard is always hidden first.
 * Cancel returns to Account_Crd and OK calls goToResult; other view ids do nothing more.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class InstallmentsPromiseConfirmClickListener implements View.OnClickListener
{
    final Account_Crd_Installments_Promise_Confirm confirm;

    InstallmentsPromiseConfirmClickListener(Account_Crd_Installments_Promise_Confirm confirm)
    {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v)
    {
        this.confirm.hideKeyboard();
        switch(v.getId())
        {
        case R.id.BTNCANCEL:
            this.confirm.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
            break;
        case R.id.BTNOK:
            this.confirm.goToResult();
            break;
        }
    }
}
