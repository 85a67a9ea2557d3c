/*
 * Fills account rows from InFavorityAcctDataItem entries in the inherited items list and relies on
 * SimpleListAdapter for setup. Header items skip both the holder lookup and the binding, and their
 * row view is returned as given. Each non-header row gets a fresh delete listener tied to its
 * current item, so a recycled row view sends the item it now shows rather than an earlier one.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class FavorityListAdapter extends SimpleListAdapter {
    final Favority_List listActivity;

    public FavorityListAdapter(Favority_List activity) {
        this.listActivity = activity;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final InFavorityAcctDataItem item = (InFavorityAcctDataItem)this.items.get(position);
        FavorityItemViewHolder holder = null;
        if(!item.IsListHeader()) {
            // The holder lives in the view's tag; a view without one has its four subviews found
            // once and is then tagged.
            holder = (FavorityItemViewHolder)convertView.getTag();
            if(holder == null) {
                holder = new FavorityItemViewHolder(this, (TextView)convertView.findViewById(R.id.txtAccountName), (TextView)convertView.findViewById(R.id.txtInBank), (TextView)convertView.findViewById(R.id.txtInAccount), (TextView)convertView.findViewById(R.id.btnCancel));
                convertView.setTag(holder);
            }
        }

        if(!item.IsListHeader()) {
            // A null field is skipped rather than cleared, so a recycled row view keeps the text
            // it showed for its previous item.
            if(item.sACCT_NAME != null) {
                holder.accountNameView.setText(item.sACCT_NAME);
            }

            if(item.sBANK_ID != null && item.sBANK_NAME != null) {
                String bankName = item.sBANK_ID + " " + item.sBANK_NAME;
                if(bankName != null) {
                    holder.bankView.setText(bankName);
                }
            }

            if(item.sACCT_ID != null) {
                holder.accountIdView.setText(item.sACCT_ID);
            }

            holder.cancelButton.setOnClickListener(new FavorityItemDeleteClickListener(this, item));
        }

        return convertView;
    }

    @Override
    public void setup(Context context, ListView listView, ArrayList arrayListData, View view, View footerView, boolean isOrdered) {
        // Only delegates to the base setup with the same arguments.
        super.setup(context, listView, arrayListData, view, footerView, isOrdered);
    }
}
