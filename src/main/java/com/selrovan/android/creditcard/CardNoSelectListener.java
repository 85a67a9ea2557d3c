/*
 * Takes the card picked in the card-number dialog and writes it back into the installments input
 * screen.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;

class CardNoSelectListener implements OnCardNoSelectedListener
{
    final Account_Crd_Installments_Promise_Input input;
    CardNoSelectListener(Account_Crd_Installments_Promise_Input input){
        this.input = input;
    }
    @Override
    public void onSelected(CrdNoListDataItem item)
    {
        // The whole item is kept, and its sHID_CARDNO text goes into cardNoField. That field's
        // text is what InstallmentsPromiseSubmitListener tests for emptiness.
        this.input.selectedCard = item;
        this.input.cardNoField.setText(this.input.selectedCard.sHID_CARDNO);
    }
}
