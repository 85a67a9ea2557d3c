/*
 * Fills the customer service menu list: each String item becomes one row, with the icon at the
 * same index of service.iconIds on its left and a disclosure arrow on its right. setData must be
 * called before the list queries it, and rows are recycled through a CustomerServiceHolder stored
 * in the view tag.
 */
package com.selrovan.android.customerservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class CustomerServiceAdapter extends BaseAdapter {
	final Customer_Service service;
	LayoutInflater inflater;
	ArrayList items;

	public CustomerServiceAdapter(Customer_Service service) {
		this.service = service;
	}

	public void setData(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return (position >= getCount()) ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerServiceHolder holder = null;
		if (convertView != null) {
			holder = (CustomerServiceHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.srv_bons_listitem, null);
			holder = new CustomerServiceHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		// The first row gets the rounded-top shape, the last row the rounded-bottom shape and the
		// rest a plain rectangle; with one row only the top shape is used.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		holder.titleView.setText((String) this.items.get(position));

		// iconIds must be at least as long as items, or a position past its end throws.
		holder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						this.service.iconIds[position],
						0, R.drawable.gen_disclosure, 0);

		return convertView;
	}
}
