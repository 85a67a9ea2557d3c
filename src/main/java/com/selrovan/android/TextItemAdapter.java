/*
 * Adapter for Tab4's lists. It inflates the same row layout as FinInfoAdapter and picks text and
 * background by position alone: the top style for the first row, the bottom style for the last,
 * and the middle style for the rest. The holder array's length sets the row count, and its
 * contents are not read. Row views are recycled through a holder kept in the view tag.
 */
package com.selrovan.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TextItemAdapter extends BaseAdapter {
	final Tab4 tab;

	// 標籤內容
	TextItemHolder[] items = null;
	
	LayoutInflater inflater;

	/**
	 * TextItemAdapter
	 * 
	 * @param tab
	 *            owning Tab4
	 * @param con
	 *            Context
	 * @param items
	 *            list items
	 */
	public TextItemAdapter(Tab4 tab, Context con,
			TextItemHolder[] items) {
		this.tab = tab;
		inflater = LayoutInflater.from(con);
		this.items = items;
	}

	/**
	 * All rows report disabled, so none respond to taps.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return false;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fin_info_listitem, null);
			holder = new TextItemHolder(tab,
					(TextView) convertView
							.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		} else {
			holder = (TextItemHolder) convertView.getTag();
		}

		// Position 0 is tested first, so a one-row list shows only the top style.
		if (position == 0) {
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bg);
			holder.titleView.setText("好康抱抱");
		} else if ((position) == (getCount() - 1)) {
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_gradient_round_bottom_bg);
			holder.titleView.setText("信用卡特店分類搜尋");
		} else {
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_gradient_bg);
			holder.titleView.setText("信用卡特店鄰近搜尋");
		}

		return convertView;
	}
}
