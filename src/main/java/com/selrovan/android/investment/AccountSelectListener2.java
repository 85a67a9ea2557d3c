/*
 * When a row of the account dialog is tapped, passes that account's text to the screen through
 * setRequestXml, then closes the dialog.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class AccountSelectListener2 implements android.widget.AdapterView.OnItemClickListener
{
    final FundAccountDialogBuilder builder;

    AccountSelectListener2(FundAccountDialogBuilder fundaccountdialogbuilder)
    {
        super();
        builder = fundaccountdialogbuilder;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position indexes the builder's list directly; it is the same list showAccountDialog
        // handed to the adapter, so the row and the element match.
        TextHolder textholder = (TextHolder)builder.accounts.get(i);
        builder.activity.setRequestXml(textholder.text);
        if(builder.dialog != null)
            builder.dialog.dismiss();
    }
}
