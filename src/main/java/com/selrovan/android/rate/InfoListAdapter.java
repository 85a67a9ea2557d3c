/*
 * BaseAdapter for the Fin_Info menu list, where each item is a String title shown in a
 * fin_info_listitem row. Backgrounds are chosen by position: the first row is rounded at the top,
 * the last at the bottom, and every other row is rectangular. setItems must be called before the
 * list asks for a count or a view, since it sets both the inflater and the items.
 */
package com.selrovan.android.rate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {
	final Fin_Info screen;
	LayoutInflater inflater;
	ArrayList items;
	
	public InfoListAdapter(Fin_Info screen) {
		super();
		this.screen= screen;
	}
	
	public void setItems(Context context, ArrayList items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false tells the list that some items may be disabled, even though isEnabled
		// reports every position as enabled.
		return false;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of reaching items.get.
		if (position >= getCount())
			return null;
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// Recycled rows already carry their ItemHolder in the tag, while new rows are inflated
		// without a parent and then tagged.
		if (convertView != null) {
			holder = (ItemHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.fin_info_listitem, null);
			holder = new ItemHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}
		
		// Position 0 is checked first, so in a one-item list the single row gets the rounded-top
		// background.
		if(position== 0) {
			convertView.setBackgroundResource(com.selrovan.android.R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if(position== (getCount()-1)) {
			convertView.setBackgroundResource(com.selrovan.android.R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView.setBackgroundResource(com.selrovan.android.R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		// Items must be Strings for this cast to succeed.
		holder.titleView.setText((String) items.get(position));
		return convertView;
	}
}
