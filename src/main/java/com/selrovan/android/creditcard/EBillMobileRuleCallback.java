/*
 * When the user confirms, this callback sends the mobile e-bill rule screen back to Account_Crd
 * with no bundle.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class EBillMobileRuleCallback implements ConfirmCallback
{
    final Account_Crd_EBill_Mobile_Rule rule;

    EBillMobileRuleCallback(Account_Crd_EBill_Mobile_Rule rule)
    {
        this.rule = rule;
    }

    @Override
    public void onConfirmed()
    {
        this.rule.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
    }
}
