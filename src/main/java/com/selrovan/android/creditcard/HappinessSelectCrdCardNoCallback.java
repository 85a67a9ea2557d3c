/*
 * Card-number listener for the happiness card selection screen: it stores the chosen card as the
 * owner's selectedCard and shows its sHID_CARDNO in cardNoInput.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;

class HappinessSelectCrdCardNoCallback implements OnCardNoSelectedListener {
    final Account_Crd_Apply_Happiness_Select_Crd owner;

    HappinessSelectCrdCardNoCallback(Account_Crd_Apply_Happiness_Select_Crd cardNoSelectClick) {
        owner = cardNoSelectClick;
    }

    @Override
    public void onSelected(CrdNoListDataItem cardNoListDataItem) {
        owner.selectedCard = cardNoListDataItem;
        owner.cardNoInput.setText(cardNoListDataItem.sHID_CARDNO);
    }
}
