/*
 * Click handler that lists the owner's installmentList in a ListChoiceDialog under
 * INSTALLMENT_LIST_TITLE and registers owner.confirmListener to receive the choice.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.library.ListChoiceDialog;
import com.selrovan.android.service.Messages;

class HappinessAvailableCreditSelectClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Happiness_Available_Credit owner;

    HappinessAvailableCreditSelectClickListener(Account_Crd_Apply_Happiness_Available_Credit reSelectCard) {
        owner = reSelectCard;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on every click, but it is shown only when installmentList has at
        // least one entry.
        ListChoiceDialog listDialog = new ListChoiceDialog(owner.parentActivity);
        if (owner.installmentList != null && owner.installmentList.size() > 0) {
            for (int i = 0; i < owner.installmentList.size(); i++) {
                // Entries are added in list order, so the dialog keeps installmentList's sequence.
                listDialog.addItem(owner.installmentList.get(i));
            }
            // The callback is registered before showList, so it is in place when the list appears.
            listDialog.setCallback(owner.confirmListener);
            listDialog.setDialogTitle(Messages.INSTALLMENT_LIST_TITLE);
            listDialog.showList();
        }
    }
}
