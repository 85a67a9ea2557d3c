/*
 * Handles a tap in the deposit-account picker by passing that entry's type to the redeem
 * activity's setRequestXml, then closing the picker.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class RedeemAcctItemClickListener implements AdapterView.OnItemClickListener {
    final RedeemAcctIdDialog dialog;

    RedeemAcctItemClickListener(RedeemAcctIdDialog redeemAcctIdDialog) {
        this.dialog = redeemAcctIdDialog;
    }

    @SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        // position indexes accounts directly, since the adapter shows the same list with no header
        // rows.
        this.dialog.redeemActivity.setRequestXml(((FundRedeemEntry) this.dialog.accounts.get(position)).type);
        if (this.dialog.dialog != null) {
            this.dialog.dialog.dismiss();
        }
    }
}
