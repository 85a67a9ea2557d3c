/*
 * On a row tap in the account picker, passes the chosen CtSelection's label and code to the
 * screen's queryCardsByAccount, then dismisses the picker.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class FixedDepositAccountItemClickListener implements AdapterView.OnItemClickListener {
    final FixedDepositAccountDialog owner;

    FixedDepositAccountItemClickListener(FixedDepositAccountDialog paramFixedDepositAccountDialog) {
        this.owner = paramFixedDepositAccountDialog;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        CtSelection item = (CtSelection) this.owner.items.get(paramInt);
        this.owner.screen.queryCardsByAccount(item.label, item.code);
        // dialog stays null until showDialog has called show(), so the check avoids dismissing a
        // dialog that was never shown.
        if (this.owner.dialog != null)
            this.owner.dialog.dismiss();
    }
}
