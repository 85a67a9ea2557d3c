/*
 * Feeds the HomeQR menu list. Each string item becomes a row with its icon from HomeQR.imageIds at
 * the same index and a disclosure arrow on the right. The backgrounds round the top of the first
 * row and the bottom of the last. setItems must run before the list asks for a count, because
 * items and inflater start out null.
 */
package com.selrovan.android.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class HomeQRAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList items;
    final HomeQR screen;

    public HomeQRAdapter(HomeQR homeQR) {
        super();
        this.screen = homeQR;
    }

    public void setItems(Context context, ArrayList list) {
        inflater = LayoutInflater.from(context);
        items = list;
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
    public Object getItem(int n) {
        // Positions at or past the end return null instead of reading the list.
        return n >= getCount() ? null : items.get(n);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeQRActItemHolder holder;
        // Recycled rows reuse the holder cached in their tag. New rows inflate the layout and
        // store a new holder.
        if (convertView != null) {
            holder = ((HomeQRActItemHolder) convertView.getTag());
        } else {
            convertView = inflater.inflate(R.layout.homeqr_listitem, null);
            holder = new HomeQRActItemHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }

        // With one item, position 0 matches first and gets the rounded-top background. With three
        // items, rows 0, 1 and 2 get top, middle and bottom.
        if (position == 0 ) {
            convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
        }

        holder.titleView.setText((String) items.get(position));
        // imageIds needs at least as many entries as items, because it is indexed by the same
        // position.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(screen.imageIds[position], 0,
                R.drawable.gen_disclosure, 0);

        return convertView;
    }

    @Override
    public boolean isEnabled(int aRow) {
        return true;
    }
}
