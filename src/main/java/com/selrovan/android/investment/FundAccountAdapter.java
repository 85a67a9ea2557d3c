/*
 * Feeds the trust-account list in FundAccountDialog, showing each FundItem's account id in an
 * inflated row. setItems must run before the list asks for views, because it supplies both the
 * inflater and the items that getCount and getView read.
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

public class FundAccountAdapter extends BaseAdapter
{
    final FundAccountDialog owner;
    LayoutInflater          inflater;
    ArrayList<FundItem>     items;

    public FundAccountAdapter(FundAccountDialog adapter)
    {
        super();
        owner = adapter;
    }

    public void setItems(Context context, ArrayList<FundItem> list)
    {
        inflater = LayoutInflater.from(context);
        items = list;
    }

    /**
     * Returning false makes the list check isEnabled per position; isEnabled below answers true
     * for every position.
     */
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        // Positions at or past the end yield null instead of throwing. For example, with 3 items
        // getItem(3) returns null.
        return position >= getCount() ? null : items.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the row id.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        AccountViewHolder holder;
        // A recycled view already carries its holder as a tag. A new view is inflated without a
        // parent and gets its holder once.
        if (view != null)
        {
            holder = (AccountViewHolder)view.getTag();
        }
        else
        {
            view = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
            holder = new AccountViewHolder(this, (TextView)view.findViewById(R.id.MyAdapter_TextView_title));
            view.setTag(holder);
        }

        FundItem item = (FundItem)items.get(position);
        String name = item.acctId;
        holder.titleView.setText(name);
        return view;
    }

    public boolean isEnabled(int position)
    {
        return true;
    }
}
