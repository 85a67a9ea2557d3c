/*
 * Click handler that lists the owner's cardList in a ListChoiceDialog titled CARD_LIST_TITLE and
 * registers owner.okListener to receive the selection.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.library.ListChoiceDialog;
import com.selrovan.android.service.Messages;

class HappinessSelectCrdNextClickListener implements View.OnClickListener {
    final Account_Crd_Apply_Happiness_Select_Crd owner;

    HappinessSelectCrdNextClickListener(Account_Crd_Apply_Happiness_Select_Crd account_Crd_Apply_Happiness_Select_Crd) {
        owner = account_Crd_Apply_Happiness_Select_Crd;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on every click, but when cardList is null or empty showList is never
        // reached, so nothing appears.
        ListChoiceDialog listDialog = new ListChoiceDialog(owner.parentActivity);
        if (owner.cardList != null && owner.cardList.size() > 0) {
            // Cards are added in cardList order, so the dialog keeps the list's sequence.
            for (int i = 0; i < owner.cardList.size(); i++) {
                listDialog.addItem(owner.cardList.get(i));
            }
            listDialog.setCallback(owner.okListener);
            listDialog.setDialogTitle(Messages.CARD_LIST_TITLE);
            listDialog.showList();
        }
    }
}
