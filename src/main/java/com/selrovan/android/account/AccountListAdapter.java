/*
 * Binds AccountItem rows into recycled rows of the account summary list. For each non-header
 * position it takes the AccountViewHolder cached in the row's tag, or builds and tags one, and
 * then copies the item's strings into the four TextViews. Header items are returned untouched. The
 * row always comes from convertView without inflation here, so the base SimpleListAdapter must
 * supply a ready row view.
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

public class AccountListAdapter extends SimpleListAdapter {

    final K_Account_Deposit_Summary summary;

    public AccountListAdapter(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder = null;
        View rowView = convertView;

        // The cast assumes every entry in items is an AccountItem, header entries included.
        AccountItem item = (AccountItem) items.get(position);

        if (!item.IsListHeader()) {
            holder = (AccountViewHolder) rowView.getTag();
        }

        // A fresh row has no tag yet, so its TextViews are looked up once here and cached, and
        // recycled rows reuse the holder.
        if (holder == null && !item.IsListHeader()) {
            holder = new AccountViewHolder(this,
                    (TextView) rowView.findViewById(R.id.textViewACCTID),
                    (TextView) rowView.findViewById(R.id.textViewACCTTYPENAME),
                    (TextView) rowView.findViewById(R.id.textViewCCYCD),
                    (TextView) rowView.findViewById(R.id.textViewACCTBALX));
            rowView.setTag(holder);
        }

        if (!item.IsListHeader()) {
            // 填入相關資料

            if (item.accountId != null) {
                holder.accountId.setText(item.accountId);
            }
            if (item.typeName != null) {
                holder.typeName.setText(item.typeName);
            }
            // These are blanked rather than skipped so that a reused row does not keep the
            // previous account's currency or balance.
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
