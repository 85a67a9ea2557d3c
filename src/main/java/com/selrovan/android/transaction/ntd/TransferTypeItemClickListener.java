/*
 * Row-click handler for TransferAccountDialog's account list. The dialog's mode decides whether
 * the clicked position goes to bank.selectOutAcct or to reservationQuery.selectAccount. The dialog
 * is then dismissed if one is set.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;
import android.widget.AdapterView;

class TransferTypeItemClickListener implements AdapterView.OnItemClickListener
{
    final TransferAccountDialog owner;

    TransferTypeItemClickListener(TransferAccountDialog owner)
    {
        this.owner = owner;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        switch (owner.mode)
        {
            case Transfer:
                owner.bank.selectOutAcct(position);
                break;
            case QueryReservation:
                // Here the row position selects the out account to query.
                owner.reservationQuery.selectAccount(position);
                break;
        }

        // The dismiss follows the selection call, so the target gets the position before the
        // dialog closes.
        if (owner.dialog != null)
        {
            owner.dialog.dismiss();
        }
    }
}
