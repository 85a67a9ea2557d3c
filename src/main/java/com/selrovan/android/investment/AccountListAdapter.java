/*
 * Feeds the list in FundAccountDialogBuilder's dialog. setAccounts must run before the ListView
 * asks for rows, because it sets the inflater and list that getCount and getView read; before that
 * call both fields are null. Each row shows the text of one TextHolder element, and recycled rows
 * reuse an AccountItemHolder kept in the view tag.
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

public class AccountListAdapter extends BaseAdapter
{
    final FundAccountDialogBuilder builder;

    public AccountListAdapter(FundAccountDialogBuilder fundaccountdialogbuilder)
    {
        super();
        builder = fundaccountdialogbuilder;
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
        // Positions at or past getCount return null instead of throwing.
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
        AccountItemHolder holder;
        // A non-null view was inflated by this method earlier, so its tag already holds the holder
        // set below.
        if(view != null)
        {
            holder = (AccountItemHolder)view.getTag();
        } else
        {
            view = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
            holder = new AccountItemHolder(this, (TextView)view.findViewById(R.id.MyAdapter_TextView_title));
            view.setTag(holder);
        }
        // Every element must be a TextHolder; any other type throws ClassCastException here.
        String s = ((TextHolder)accounts.get(i)).text;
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
