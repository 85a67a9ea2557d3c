/*
 * Selection callback for the branch list: it stores the chosen branch on the owner and in
 * transactionData, shows it in branchCodeInput and then calls enableAccountInput.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.BankBranchCodeDataItem;
import com.selrovan.android.library.SelectionCallback;

class HappinessApplyConfigBranchCallback implements SelectionCallback {
    final Account_Crd_Apply_Happiness_Apply_Config owner;

    HappinessApplyConfigBranchCallback(Account_Crd_Apply_Happiness_Apply_Config showSelectedBranch) {
        owner = showSelectedBranch;
    }

    @Override
    public void onItemSelected(Object obj) {
        owner.selectedBranch = (BankBranchCodeDataItem) obj;
        owner.transactionData.bankBranchItem = owner.selectedBranch;
        // Shown as branch code, a dash, then branch name; for example, sBCODE 0101 with sBNAME B
        // shows 0101-B.
        owner.branchCodeInput.setText(new StringBuilder(String.valueOf(owner.selectedBranch.sBCODE)).append("-").append(owner.selectedBranch.sBNAME).toString());
        // enableAccountInput runs only after a branch has been stored.
        owner.enableAccountInput();
    }
}
