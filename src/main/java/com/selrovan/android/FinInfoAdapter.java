/*
 * Feeds a ListView a fixed menu of rows, one per element of the holder array, and reuses inflated
 * row views through a holder stored in the view tag. Row text and background depend only on
 * position: the first row gets a rounded-top background, the last a rounded-bottom one, and the
 * rest a plain gradient. The array contents only set the row count.
 */
package com.selrovan.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FinInfoAdapter extends BaseAdapter {
    final Tab3 tab;

    //標籤內容
    FinInfoHolder[] Items = null;

    LayoutInflater mInflater;

    /**
     * FinInfoAdapter
     *
     * @param tab   owning Tab3
     * @param con   Context
     * @param Items list items
     */
    public FinInfoAdapter(Tab3 tab, Context con, FinInfoHolder[] Items) {
        this.tab = tab;

        mInflater = LayoutInflater.from(con);
        this.Items = Items;
    }

    /**
     * Every row reports disabled, so the list does not treat any row as selectable or clickable.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int position) {
        return false;
    }

    public int getCount() {
        return Items.length;
    }

    public Object getItem(int position) {
        return Items[position];
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FinInfoHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fin_info_listitem, null);
            holder = new FinInfoHolder(tab, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        } else {
            holder = (FinInfoHolder) convertView.getTag();
        }
        // Position 0 is checked first, so a one-row list gets only the top style. The bottom style
        // needs at least two rows.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bg);
            holder.titleView.setText("好康抱抱");
        } else if ((position) == (getCount() - 1)) {
            convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_bottom_bg);
            holder.titleView.setText("信用卡特店分類搜尋");
        } else {
            convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_bg);
            holder.titleView.setText("信用卡特店鄰近搜尋");
        }

        return convertView;
    }
}
