package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.dataitem.BankBranchCodeDataItem;
import com.selrovan.android.library.ListChoiceDialog;
import com.selrovan.android.service.Messages;
import vc.android.log.Logger;

import java.util.ArrayList;

class HappinessApplyConfigBranchClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Happiness_Apply_Config owner;

    HappinessApplyConfigBranchClickListener(Account_Crd_Apply_Happiness_Apply_Config cardPasswordCancelListener) {
        owner = cardPasswordCancelListener;
    }

    @Override
    public void onClick(View view) {
        // resetAccountInput runs before branchesByBankCode is read; keep this order.
        owner.resetAccountInput();
        ListChoiceDialog listDialog = new ListChoiceDialog(owner.parentActivity);
        // Branches are keyed by the selected bank's sBANKNO, so applyData.bankCodeItem must already be
        // set or this throws NullPointerException. A bank with no entry gives null, and then no
        // dialog opens.
        owner.branchList = (ArrayList) owner.branchesByBankCode.get(owner.transactionData.bankCodeItem.sBANKNO);
        if (owner.branchList != null && owner.branchList.size() > 0) {
            for (int i = 0; i < owner.branchList.size(); i++) {
                listDialog.addItem(owner.branchList.get(i));
                // Each branch's code and name are logged at debug level as they are added.
                Logger.logDebug("selectBankBranchCodeClick ", "arraylistBankBranchCode.get(" + i + ").sBCODE : " + ((BankBranchCodeDataItem) owner.branchList.get(i)).sBCODE);
                Logger.logDebug("selectBankBranchCodeClick ", "arraylistBankBranchCode.get(" + i + ").sBNAME : " + ((BankBranchCodeDataItem) owner.branchList.get(i)).sBNAME);
            }
            listDialog.setCallback(owner.branchCallback);
            listDialog.setDialogTitle(Messages.BRANCH_LIST_TITLE);
            listDialog.showList();
        }
    }
}
