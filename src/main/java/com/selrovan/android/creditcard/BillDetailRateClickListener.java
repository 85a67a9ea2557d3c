/*
 * Click handler that fills a ListChoiceDialog with installment rates from the owner's tenorRate,
 * registers the owner's callback for the choice and shows the list under INSTALLMENT_LIST_TITLE.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.library.ListChoiceDialog;
import com.selrovan.android.service.Messages;

class BillDetailRateClickListener implements View.OnClickListener {
    final Account_Crd_BillDetail owner;

    BillDetailRateClickListener(Account_Crd_BillDetail billDetailRateSelectCallback) {
        owner = billDetailRateSelectCallback;
    }

    @Override
    public void onClick(View view) {
        // When tenorRate is null the click has no effect at all, not even an error message.
        if (owner.tenorRate != null) {
            if (owner.tenorRate.getRateType().size() > 0) {
                ListChoiceDialog listDialog = new ListChoiceDialog(owner.parentActivity);
                // Only the first RateType's RATELST entries are listed; for example, with two rate
                // types whose first has three entries, the dialog shows those three.
                for (int i = 0; i < ((CardTenorRateDataItem.RateType) owner.tenorRate.getRateType().get(0)).getRATELST().size(); i++) {
                    listDialog.addItem(((CardTenorRateDataItem.RateType) owner.tenorRate.getRateType().get(0)).getRATELST().get(i));
                }
                // The callback is registered before showList, so it is in place when the list
                // appears.
                listDialog.setCallback(owner.callback);
                listDialog.setDialogTitle(Messages.INSTALLMENT_LIST_TITLE);
                listDialog.showList();
            } else {
                owner.showDialogMessage("分期資訊有誤！");
            }
        }
    }
}
