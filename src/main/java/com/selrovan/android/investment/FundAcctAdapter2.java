/*
 * Adapter for the trust-account picker list: each row shows the text of one FundListItem2, and
 * rows are recycled through a view holder stored in the view's tag.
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

public class FundAcctAdapter2 extends BaseAdapter {
    final FundAcctIdDialog2 dialog;
    LayoutInflater inflater;
    ArrayList items;

    public FundAcctAdapter2(FundAcctIdDialog2 fundAcctIdDialog2) {
        this.dialog = fundAcctIdDialog2;
    }

    /**
     * Must be called before the list queries the adapter; items starts null, so getCount would
     * throw until it is set. The list is held by reference.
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
        // Positions at or past the end return null instead of throwing.
        if (position >= getCount()) {
            return null;
        }
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FundAcctViewHolder2 holder;
        // A recycled row already carries its holder in the tag; a new row is inflated with no
        // parent and gets a fresh holder.
        if (convertView != null) {
            holder = (FundAcctViewHolder2) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
            holder = new FundAcctViewHolder2(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }
        // Every item must be a FundListItem2, otherwise this cast fails.
        String labStr = ((FundListItem2) this.items.get(position)).text;
        holder.title.setText(labStr);
        return convertView;
    }
}
