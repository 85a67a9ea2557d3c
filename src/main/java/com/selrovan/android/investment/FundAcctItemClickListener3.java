/*
 * Handles a tap in the trust-account picker by requesting that account's fund list and then
 * closing the picker.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class FundAcctItemClickListener3 implements AdapterView.OnItemClickListener {
    final FundAcctIdDialog2 dialog;

    FundAcctItemClickListener3(FundAcctIdDialog2 fundAcctIdDialog) {
        this.dialog = fundAcctIdDialog;
    }

    @SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        // position indexes fundAccounts directly, which matches the adapter because both use the
        // same list with no header rows.
        this.dialog.fundList.requestFundList(((FundListItem2) this.dialog.fundAccounts.get(position)).text);
        if (this.dialog.dialog != null) {
            this.dialog.dialog.dismiss();
        }
    }
}
