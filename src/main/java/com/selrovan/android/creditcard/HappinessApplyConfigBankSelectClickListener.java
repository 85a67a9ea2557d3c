/*
 * Click handler that clears the branch selection, then lists the owner's bankCodeList in a
 * ListChoiceDialog under BANK_LIST_TITLE with owner.bankCallback as receiver.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.library.ListChoiceDialog;
import com.selrovan.android.service.Messages;

class HappinessApplyConfigBankSelectClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Happiness_Apply_Config owner;

    HappinessApplyConfigBankSelectClickListener(Account_Crd_Apply_Happiness_Apply_Config showSelectedBank) {
        owner = showSelectedBank;
    }

    @Override
    public void onClick(View view) {
        // resetBranchSelection runs before bankCodeList is read; keep this order.
        owner.resetBranchSelection();
        // The dialog is built on every click, but it is shown only when bankCodeList has at least
        // one entry.
        ListChoiceDialog listDialog = new ListChoiceDialog(owner.parentActivity);
        if (owner.bankCodeList != null && owner.bankCodeList.size() > 0) {
            // Banks are added in list order, so the dialog keeps bankCodeList's sequence.
            for (int i = 0; i < owner.bankCodeList.size(); i++) {
                listDialog.addItem(owner.bankCodeList.get(i));
            }
            // The callback is registered before showList, so it is in place when the list appears.
            listDialog.setCallback(owner.bankCallback);
            listDialog.setDialogTitle(Messages.BANK_LIST_TITLE);
            listDialog.showList();
        }
    }
}
