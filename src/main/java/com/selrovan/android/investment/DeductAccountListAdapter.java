/*
 * Supplies rows for DeductAccountDialogBuilder's list. setAccounts must be called first, because
 * it sets the inflater and list that getCount and getView use. Each row shows a FundRecord's name
 * in the same row layout as the fund-account list, and recycled rows reuse a
 * DeductAccountItemHolder stored in the view tag.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class DeductAccountListAdapter extends BaseAdapter
{

    final DeductAccountDialogBuilder builder;

    public DeductAccountListAdapter(DeductAccountDialogBuilder deductaccountdialogbuilder)
    {
        super();
        builder = deductaccountdialogbuilder;
    }

    public void setAccounts(Context context, ArrayList arraylist)
    {
        inflater = LayoutInflater.from(context);
        accounts = arraylist;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public int getCount()
    {
        return accounts.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Positions at or beyond getCount return null instead of throwing.
        if(i >= getCount())
            return null;
        else
            return accounts.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        DeductAccountItemHolder holder;
        if(view != null)
        {
            // A non-null view was inflated by this method earlier, so its tag holds the holder set
            // below.
            holder = (DeductAccountItemHolder)view.getTag();
        } else
        {
            view = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
            holder = new DeductAccountItemHolder(this, (TextView)view.findViewById(R.id.MyAdapter_TextView_title));
            view.setTag(holder);
        }
        // Every element must be a FundRecord; any other type throws ClassCastException here.
        String s = ((FundRecord)accounts.get(i)).name;
        holder.titleView.setText(s);
        return view;
    }

    @Override
    public boolean isEnabled(int i)
    {
        return true;
    }

    LayoutInflater inflater;
    ArrayList accounts;
}
