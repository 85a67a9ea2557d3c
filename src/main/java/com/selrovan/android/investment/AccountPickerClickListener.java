/*
 * Opens the trust-account picker when a view is clicked. It builds a FundAccountDialog over the
 * fund list's parent context, using the accounts in foundAccounts.
 */
package com.selrovan.android.investment;

import android.view.View;

class AccountPickerClickListener implements android.view.View.OnClickListener
{
    final W_Transaction_Fund_Convert_FundList list;

    AccountPickerClickListener(W_Transaction_Fund_Convert_FundList fundlist)
    {
        super();
        list = fundlist;
    }

    public void onClick(View v)
    {
        FundAccountDialog dlg = new FundAccountDialog(list.getParent(), list, list.foundAccounts);
        dlg.showDialog();
    }
}
