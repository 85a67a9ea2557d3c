/*
 * Selection callback for the happiness card list dialog: it stores the chosen card as the owner's
 * selectedCard and shows that card's sHID_CARDNO in cardNoInput.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.library.SelectionCallback;

class HappinessSelectCrdCardNoResultCallback implements SelectionCallback {
    final Account_Crd_Apply_Happiness_Select_Crd owner;

    HappinessSelectCrdCardNoResultCallback(Account_Crd_Apply_Happiness_Select_Crd cardNoSelectResult) {
        owner = cardNoSelectResult;
    }

    @Override
    public void onItemSelected(Object obj) {
        // The cast expects a CrdNoListDataItem; an object of any other type throws
        // ClassCastException.
        owner.selectedCard = (CrdNoListDataItem) obj;
        owner.cardNoInput.setText(owner.selectedCard.sHID_CARDNO);
    }
}
