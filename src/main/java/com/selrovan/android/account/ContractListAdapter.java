/*
 * Binds ContractItem rows into recycled list rows with the same holder-in-tag pattern as
 * AccountListAdapter, showing contract number, date, currency and balance. Non-header positions
 * reuse or create a ContractViewHolder and then write the item's four strings. Header positions
 * return convertView unchanged. convertView is used as the row without inflation, so the base
 * adapter must pass a ready row layout.
 */
package com.selrovan.android.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class ContractListAdapter extends SimpleListAdapter {

    final K_Account_Deposit_Summary summary;

    public ContractListAdapter(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ContractViewHolder holder = null;
        View rowView = convertView;

        // The items list also holds headers, so every entry must be a ContractItem even when
        // IsListHeader is true.
        ContractItem item = (ContractItem) items.get(position);

        if (!item.IsListHeader()) {
            holder = (ContractViewHolder) rowView.getTag();
        }

        // Only a row without a cached holder pays for the four findViewById lookups, and the
        // holder is then stored as the tag for reuse.
        if (holder == null && !item.IsListHeader()) {
            holder = new ContractViewHolder(this,
                    (TextView) rowView.findViewById(R.id.textViewCTNO),
                    (TextView) rowView.findViewById(R.id.textViewCTEDATE),
                    (TextView) rowView.findViewById(R.id.textViewCCYCD),
                    (TextView) rowView.findViewById(R.id.textViewCTBALX));
            rowView.setTag(holder);
        }

        // All four fields are overwritten, with "" for null, so a recycled row never shows another
        // contract's values.
        if (!item.IsListHeader()) {
            // 填入相關資料

            if (item.contractNo != null) {
                holder.contractNo.setText(item.contractNo);
            } else {
                holder.contractNo.setText("");
            }
            if (item.contractDate != null) {
                holder.contractDate.setText(item.contractDate);
            } else {
                holder.contractDate.setText("");
            }
            if (item.currency != null) {
                holder.currency.setText(item.currency);
            } else {
                holder.currency.setText("");
            }
            if (item.balance != null) {
                holder.balance.setText(item.balance);
            } else {
                holder.balance.setText("");
            }
        }

        return rowView;
    }

    @Override
    public void setup(Context context, ListView list, ArrayList data, View headerView, View footerView, boolean is_last_page) {
        super.setup(context, list, data, headerView, footerView, is_last_page);
    }

}
