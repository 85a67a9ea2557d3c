/*
 * When the user confirms, this callback sends the Account_Crd_Apply_Cash_Pwd screen back to
 * Account_Crd, with no bundle and the flag set to true.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class ApplyCashPwdCallback implements ConfirmCallback
{
    final Account_Crd_Apply_Cash_Pwd pwd;

    ApplyCashPwdCallback(Account_Crd_Apply_Cash_Pwd pwd)
    {
        this.pwd = pwd;
    }

    @Override
    public void onConfirmed()
    {
        this.pwd.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
    }
}
