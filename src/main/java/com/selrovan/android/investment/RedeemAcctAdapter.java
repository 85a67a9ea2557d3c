/*
 * Adapter for the deposit-account picker: each row shows the type string of one FundRedeemEntry,
 * reusing the trust-account picker's row layout and caching an InfoItemHolder in the view tag.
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

public class RedeemAcctAdapter extends BaseAdapter {
    final RedeemAcctIdDialog dialog;
    LayoutInflater inflater;
    ArrayList items;

    public RedeemAcctAdapter(RedeemAcctIdDialog redeemAcctIdDialog) {
        this.dialog = redeemAcctIdDialog;
    }

    /**
     * Must run before the list asks for the count, because items starts null; the list is held by
     * reference.
     */
    public void setItems(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        // Positions at or past the end return null.
        if (position >= getCount()) {
            return null;
        }
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        InfoItemHolder holder;
        // Recycled rows reuse the tagged holder; new rows are inflated without a parent and get a
        // fresh holder.
        if (convertView != null) {
            holder = (InfoItemHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
            holder = new InfoItemHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }
        // Items must be FundRedeemEntry objects or this cast fails.
        String labStr = ((FundRedeemEntry) this.items.get(position)).type;
        holder.label.setText(labStr);
        return convertView;
    }
}
