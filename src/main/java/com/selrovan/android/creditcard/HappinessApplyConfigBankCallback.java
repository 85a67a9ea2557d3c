/*
 * Selection callback for the bank list: it stores the chosen bank on the owner and in
 * transactionData, shows it in bankCodeInput and then calls loadBranches.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.BankCodeDataItem;
import com.selrovan.android.library.SelectionCallback;

class HappinessApplyConfigBankCallback implements SelectionCallback {
    final Account_Crd_Apply_Happiness_Apply_Config owner;

    HappinessApplyConfigBankCallback(Account_Crd_Apply_Happiness_Apply_Config showSelectedBank) {
        owner = showSelectedBank;
    }

    @Override
    public void onItemSelected(Object obj) {
        owner.selectedBank = (BankCodeDataItem) obj;
        owner.transactionData.bankCodeItem = owner.selectedBank;
        // Shown as bank number, a dash, then bank name; for example, sBANKNO 012 with sBANKNAME A
        // shows 012-A.
        owner.bankCodeInput.setText(new StringBuilder(String.valueOf(owner.selectedBank.sBANKNO)).append("-").append(owner.selectedBank.sBANKNAME).toString());
        // loadBranches is called last, after both bank fields hold the new selection.
        owner.loadBranches();
    }
}
