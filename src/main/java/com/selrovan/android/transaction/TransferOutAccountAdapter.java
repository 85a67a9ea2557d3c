/*
 * Adapter for the transfer type list on W_Transaction_FRXTransfer. items holds the label strings,
 * and each row shows its label with the activity's icon at the same index on the left and a
 * disclosure arrow on the right. Rows are reused through a TransferItemHolder kept in the view
 * tag.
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

// ListView adapter for the transfer type list
public class TransferOutAccountAdapter extends BaseAdapter {
    /**
     * Holds plain strings and starts unset, like the inflater, so setContextAndItems must run
     * before the list asks for a count or views.
     */
    ArrayList items;
    LayoutInflater inflater;
    final W_Transaction_FRXTransfer activity;

    public TransferOutAccountAdapter(W_Transaction_FRXTransfer transfer) {
        activity = transfer;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= getCount()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setContextAndItems(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferItemHolder holder;

        if (convertView != null) {
            holder = (TransferItemHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(
                    R.layout.w_tranction_frxtransfer_listitem, null);
            holder = new TransferItemHolder(this, (TextView) convertView
                    .findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }

        // The background is set on every call because a recycled view may come from another
        // position. With three items, row 0 gets the top-rounded background, row 1 the rectangle
        // and row 2 the bottom-rounded one. With a single item, the first branch wins and the row
        // gets the top background.
        if (position == 0) {
            convertView
                    .setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
        } else if (position == this.getCount() - 1) {
            convertView
                    .setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
        } else {
            convertView
                    .setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
        }

        holder.title.setText((String) items.get(position));
        // activity.icons needs an entry for every position in items, or this index lookup fails.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(
                activity.icons[position], 0, R.drawable.gen_disclosure, 0);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
