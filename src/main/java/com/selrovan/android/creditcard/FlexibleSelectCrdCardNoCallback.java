/*
 * Card-number listener for the flexible card selection screen: it stores the chosen card item as
 * the owner's cardNoList and shows its sHID_CARDNO in cardNoEdit.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;

class FlexibleSelectCrdCardNoCallback implements OnCardNoSelectedListener {
    final Account_Crd_Apply_Flexible_Select_Crd owner;

    FlexibleSelectCrdCardNoCallback(Account_Crd_Apply_Flexible_Select_Crd cardNoSelectClick) {
        owner = cardNoSelectClick;
    }

    @Override
    public void onSelected(CrdNoListDataItem cardNoListDataItem) {
        owner.cardNoList = cardNoListDataItem;
        owner.cardNoEdit.setText(cardNoListDataItem.sHID_CARDNO);
    }
}
