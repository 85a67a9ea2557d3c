/*
 * Handles a tap in the account picker. It finds the tapped FundItem by list position, asks the
 * fund list screen to load funds for that account id, then closes the dialog.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class AccountSelectListener implements android.widget.AdapterView.OnItemClickListener
{
    final FundAccountDialog dialog;

    AccountSelectListener(FundAccountDialog fundaccountdialog)
    {
        super();
        dialog = fundaccountdialog;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        FundItem item = (FundItem)dialog.funds.get(position);
        dialog.fundList.requestFundList(item.acctId);
        // The dialog reference is assigned only inside showDialog, so it can be null here.
        if (dialog.dialog != null)
            dialog.dialog.dismiss();
    }
}
