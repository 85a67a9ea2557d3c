/*
 * Binds DepositItem transactions into recycled rows of the account detail list. Non-header
 * positions reuse the DepositViewHolder cached in the row's tag or create one. The adapter then
 * writes the date, signed amount, balance and memo. Header items are returned as convertView with
 * no changes.
 */
package com.selrovan.android.account;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class DepositListAdapter extends SimpleListAdapter {

    final K_Account_Deposit_Summary summary;

    public DepositListAdapter(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        DepositViewHolder holder = null;
        View rowView = convertView;

        // Every entry, header or not, must be a DepositItem or this cast fails.
        DepositItem item = (DepositItem) items.get(position);

        if (!item.IsListHeader()) {
            holder = (DepositViewHolder) rowView.getTag();
        }

        if (holder == null && !item.IsListHeader()) {
            holder = new DepositViewHolder(this,
                    (TextView) rowView.findViewById(R.id.textViewTRNDATE),
                    (TextView) rowView.findViewById(R.id.textViewTRNAMTX),
                    (TextView) rowView.findViewById(R.id.textViewACTBAL),
                    (TextView) rowView.findViewById(R.id.textViewMEMO));
            rowView.setTag(holder);
        }

        if (!item.IsListHeader()) {
            // 填入相關資料

            if (item.date != null) {
                holder.date.setText(item.date);
            }

            // The sign is prefixed to the amount and picks its colour: sign "+" with amount "500"
            // shows "+500" in black, while any other sign such as "-" shows "-500" in red. A null
            // sign throws here, so every non-header item needs one.
            if (item.sign.equals("+")) {
                holder.amount.setText(item.sign + item.amount);
                holder.amount.setTextColor(Color.BLACK);
            } else {
                holder.amount.setText(item.sign + item.amount);
                holder.amount.setTextColor(Color.RED);
            }

            // Unlike the date, balance and memo are written even when null.
            holder.balance.setText(item.balance);
            holder.memo.setText(item.memo);
        }

        return rowView;
    }

    @Override
    public void setup(Context context, ListView list, ArrayList data, View headerView, View footerView, boolean is_last_page) {
        super.setup(context, list, data, headerView, footerView, is_last_page);
    }

}
