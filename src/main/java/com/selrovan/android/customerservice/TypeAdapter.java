/*
 * List adapter for the ATM menu. setData supplies the inflater and the title list, and getView
 * builds rows that pair each title with the icon id at the same index of atm.imageIds. Rows are
 * recycled through a TypeHolder stored as the view's tag. Each row's background depends on whether
 * it is first, last or in between, which gives the list rounded ends.
 */
package com.selrovan.android.customerservice;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

/**
 * The ATM menu. Titles are Strings and the left icons come from atm.imageIds at the same position.
 * Call setData before attaching, because getCount reads items directly.
 */
public class TypeAdapter extends BaseAdapter {
	final Srv_Bons_ATM atm;
	LayoutInflater inflater;
	/**
	 * Raw list of String titles. atm.imageIds needs at least as many entries, or getView has no
	 * icon for the extra positions.
	 */
	ArrayList items;

	public TypeAdapter(Srv_Bons_ATM atm) {
		this.atm = atm;
	}

	public void setData(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Returning false tells ListView that not every row is enabled, so it asks isEnabled for each
	 * row, and isEnabled always says yes.
	 */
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
		// Positions past the end give null instead of throwing.
		return (position >= getCount()) ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TypeHolder holder = null;
		if (convertView != null) {
			// A recycled row already carries its holder, so no inflate or findViewById is needed.
			holder = (TypeHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.fin_info_listitem, null);
			holder = new TypeHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}
		// The background is set on every call, recycled or not, because a recycled view may have
		// been the first or last row before. In a one-row list, position 0 wins and gets the
		// top-rounded background.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		holder.titleView.setText((String) this.items.get(position));
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(this.atm.imageIds[position], 0, R.drawable.gen_disclosure, 0);
		return convertView;
	}
}
