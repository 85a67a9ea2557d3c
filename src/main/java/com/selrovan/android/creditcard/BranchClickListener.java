/*
 * Opens a branch picker for the bank already chosen on the config screen. It lists the branches
 * cached for that bank's number and sends the pick to the config's branch callback.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.service.Messages;
import com.selrovan.android.dataitem.BankBranchCodeDataItem;
import com.selrovan.android.library.ListChoiceDialog;
import vc.android.log.Logger;

import java.util.ArrayList;

class BranchClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Flexible_Apply_Config config;

    BranchClickListener(Account_Crd_Apply_Flexible_Apply_Config act) {
        config = act;
    }

    @Override
    public void onClick(View v) {
        // Runs before the lookup, so the account number is cleared even when no dialog is shown.
        config.clearAccountNo();
        ListChoiceDialog listDialog = new ListChoiceDialog(config.parentActivity);
        // A bank must already be chosen, because a null bankCodeItem throws here; the cached map
        // is keyed by the bank's sBANKNO, and the result is kept in config.branchCodes for later
        // use.
        config.branchCodes = (ArrayList) config.branchCodesByBankNo.get(config.applyInfo.bankCodeItem.sBANKNO);
        if (config.branchCodes != null && config.branchCodes.size() > 0) {
            for (int i = 0; i < config.branchCodes.size(); i++) {
                listDialog.addItem(config.branchCodes.get(i));
                // Debug logging only; it casts each entry, so a non-branch item in the cached list
                // would throw here.
                Logger.logDebug("selectBankBranchCodeClick ", "arraylistBankBranchCode.get(" + i + ").sBCODE : "
                        + ((BankBranchCodeDataItem) config.branchCodes.get(i)).sBCODE);
                Logger.logDebug("selectBankBranchCodeClick ", "arraylistBankBranchCode.get(" + i + ").sBNAME : "
                        + ((BankBranchCodeDataItem) config.branchCodes.get(i)).sBNAME);
            }
            listDialog.setCallback(config.branchPickerCallback);
            listDialog.setDialogTitle(Messages.BRANCH_LIST_TITLE);
            listDialog.showList();

        } else {
            // With no cached branches, or an empty list, no dialog opens.
            return;
        }
    }


}
