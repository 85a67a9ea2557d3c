/*
 * Feeds a ListView with plain text rows taken from a list of strings, inflating one row layout per
 * item and choosing its background by position so the list reads as one rounded block. setData
 * must run before the list asks for rows, because getCount reads the item list and getView uses
 * the inflater that setData creates. Recycled rows reuse the holder stored as the view tag, so the
 * title view is looked up only once per inflated row.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

/** The list adapter for the titles on the card account screen. */
public class AccountCardListAdapter extends BaseAdapter {
	final Account_Crd screen;
	ArrayList items;
	LayoutInflater inflater;

	public AccountCardListAdapter(Account_Crd screen) {
		super();
		this.screen = screen;
	}

	public void setData(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int pos) {
        return true;
    }

    @Override
    public int getCount() {
        // Throws if setData has not supplied a list yet.
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        // Positions at or past the end give null rather than throwing.
        return pos >= getCount() ? null : items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View v;
        ListItemHolder holder;

        if (convertView != null) {
            v = convertView;
            holder = (ListItemHolder) v.getTag();
        } else {
        	v = inflater.inflate(R.layout.fin_info_listitem, null);
            holder = new ListItemHolder(this,
                    (TextView) v.findViewById(R.id.MyAdapter_TextView_title)
                    );
            v.setTag(holder);
        }

        // rounded top for the first row, rounded bottom for the last
        if (pos == 0) {
        	v.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);        	
		} else if(pos == getCount() -1){
			v.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);  
		}else{
			v.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);  
		}
        // Each item is cast to String, so the list must hold only strings.
        holder.label.setText((String) items.get(pos));

        return v;
    }

}
