/*
 * Selection callback for the flexible card list dialog: it stores the chosen card as the owner's
 * cardNoList and shows that card's sHID_CARDNO in cardNoEdit.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.library.SelectionCallback;

class FlexibleSelectCrdCardNoResultCallback implements SelectionCallback {
    final Account_Crd_Apply_Flexible_Select_Crd owner;

    FlexibleSelectCrdCardNoResultCallback(Account_Crd_Apply_Flexible_Select_Crd cardNoSelectResult) {
        owner = cardNoSelectResult;
    }

    @Override
    public void onItemSelected(Object obj) {
        // The cast expects a CrdNoListDataItem; an object of any other type throws
        // ClassCastException.
        owner.cardNoList = (CrdNoListDataItem) obj;
        owner.cardNoEdit.setText(owner.cardNoList.sHID_CARDNO);
    }
}
