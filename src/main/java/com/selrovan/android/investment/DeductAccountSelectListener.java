/*
 * On a row tap, passes the chosen FundRecord's name to the screen through setAcctIdText, then
 * closes the dialog.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class DeductAccountSelectListener implements android.widget.AdapterView.OnItemClickListener
{
    final DeductAccountDialogBuilder builder;

    DeductAccountSelectListener(DeductAccountDialogBuilder deductaccountdialogbuilder)
    {
        super();
        builder = deductaccountdialogbuilder;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        FundRecord fundrecord = (FundRecord)builder.accounts.get(i);
        builder.activity.setAcctIdText(fundrecord.name);
        // dialog is assigned from show() in showDeductAccountDialog; the null check skips the
        // dismiss while it is unset.
        if(builder.dialog != null)
            builder.dialog.dismiss();
    }
}
