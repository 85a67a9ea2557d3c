/*
 * Renders the investment menu. Each string in items becomes a row with its own icon from
 * screen.icons and a disclosure arrow on the right. Each row gets a rounded-top, rounded-bottom or
 * square background according to its position. setItems must run before the list uses the adapter.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class InvestmentListAdapter extends BaseAdapter {

	final Investment screen;
	LayoutInflater inflater;
	ArrayList items;

	public InvestmentListAdapter(Investment argS) {
		super();
		screen = argS;
	}

	public void setItems(Context argC, ArrayList argList) {
		inflater = LayoutInflater.from(argC);
		items = argList;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		if (position >= getCount()) {
			return null;
		}
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemHolder holder;
		View v = convertView;
		if (v != null) {
			holder = (ListItemHolder) v.getTag();
		} else {
			v = inflater.inflate(R.layout.srv_bons_listitem, null);

			holder = new ListItemHolder(InvestmentListAdapter.this,
					(TextView) v.findViewById(R.id.MyAdapter_TextView_title));
			v.setTag(holder);
		}

		// The background is chosen on every call, so a reused view is restyled for its new
		// position. With 4 rows, row 0 gets the rounded top, row 3 the rounded bottom, and rows 1
		// and 2 the square style. A single row matches position 0 first, so it gets the top style.
		if (position == 0) {
			v.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == getCount() - 1) {
			v.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			v.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		final String text = (String) items.get(position);

		holder.textView.setText(text);
		// screen.icons is indexed by position, so it needs at least as many entries as items.
		holder.textView.setCompoundDrawablesWithIntrinsicBounds(
				screen.icons[position], 0, R.drawable.gen_disclosure, 0);
		return v;
	}
}
