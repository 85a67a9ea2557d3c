/*
 * List adapter for the fixed-deposit account picker, showing each CtSelection's label as one row.
 * It reuses rows through the AccountViewHolder2 kept in each row's tag. bind must run before the
 * list asks for rows, because getCount and getView read the inflater and list that it sets.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FixedDepositAccountAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList items;
    final FixedDepositAccountDialog picker;

    public FixedDepositAccountAdapter(FixedDepositAccountDialog picker) {
        this.picker = picker;
    }

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    public void bind(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false here while isEnabled always returns true still leaves every row
        // clickable.
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the count give null instead of throwing; a negative position is
        // passed on to the list.
        return (position >= getCount()) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in its tag; only a new row is
        // inflated, looked up and tagged once.
        AccountViewHolder2 holder = null;
        if (convertView != null) {
            holder = (AccountViewHolder2) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
            TextView titleView = (TextView)convertView.findViewById(R.id.MyAdapter_TextView_title);
            holder = new AccountViewHolder2(this, titleView);
            convertView.setTag(holder);
        }
        // Items must be CtSelection instances, or the cast throws ClassCastException.
        CtSelection account = (CtSelection)items.get(position);
        holder.titleView.setText(account.label);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
