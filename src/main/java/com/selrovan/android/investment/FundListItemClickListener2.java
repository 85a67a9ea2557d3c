/*
 * Receives taps on the fund list and turns the list position into an item index by subtracting the
 * header count. For example, position 3 with one header gives index 2.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class FundListItemClickListener2 implements android.widget.AdapterView.OnItemClickListener
{
    final W_Transaction_Fund_Convert_FundList list;

    FundListItemClickListener2(W_Transaction_Fund_Convert_FundList fundlist)
    {
        super();
        list = fundlist;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        int index = position - list.headerCount;
    }
}
