/*
 * List adapter for the account rows of TransferAccountDialog, showing each OutAcctItemData's
 * sACCTID in the shared srv_bons_area_dlg_listitem layout. setData must run before the list
 * queries the adapter, because getCount and getView read items and inflater without a null check.
 * Rows are recycled through the AccountViewHolder stored as each view's tag.
 */
package com.selrovan.android.transaction.ntd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.OutAcctItemData;

import java.util.ArrayList;

public class OutAcctAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    ArrayList items;
    final TransferAccountDialog owner;

    public OutAcctAdapter(TransferAccountDialog owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Stores the inflater and the raw list itself; every element is cast to OutAcctItemData in
     * getView.
     */
    public void setData(Context context, ArrayList arraylist)
    {
        inflater = LayoutInflater.from(context);
        items = arraylist;
    }

    /**
     * Returning false tells ListView to ask isEnabled row by row, and isEnabled returns true for
     * every row.
     */
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        // An index at or past the end gives null instead of an exception, for example index 3 on a
        // 3-item list.
        return i >= getCount() ? null : items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        AccountViewHolder holder;
        if (view != null)
        {
            holder = (AccountViewHolder)view.getTag();
        }
        else
        {
            view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
            TextView textview = (TextView)view.findViewById(R.id.MyAdapter_TextView_title);
            holder = new AccountViewHolder(this, textview);
            view.setTag(holder);
        }
        // A recycled view keeps its holder, so only the text is rebound here for the row at
        // position i.
        OutAcctItemData outAcctItemData = (OutAcctItemData)items.get(i);
        holder.label.setText(outAcctItemData.sACCTID);
        return view;
    }

    public boolean isEnabled(int i)
    {
        return true;
    }
}
