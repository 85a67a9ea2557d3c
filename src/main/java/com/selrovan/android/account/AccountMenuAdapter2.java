/*
 * Supplies the rows of an account menu list. setItems hands over the labels and a context for
 * inflating, then the list widget calls getCount and getView. getView reuses row views through an
 * AccountMenuViewHolder kept in each view's tag. Each row shows one label, with a rounded top,
 * rounded bottom or plain gradient background chosen by its place in the list.
 */
package com.selrovan.android.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AccountMenuAdapter2 extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;
	final K_Acc_Info info;

	public AccountMenuAdapter2(K_Acc_Info info) {
		super();
		this.info = info;
	}

	/**
	 * Must run before the list asks for a count or a view, because items and inflater are assigned
	 * only here.
	 */
	public void setItems(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
	public Object getItem(int position) {
		// Only the upper bound is checked; a negative position goes straight to ArrayList.get.
		return position >= getCount() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountMenuViewHolder holder;
		if (convertView != null)
			holder = (AccountMenuViewHolder) convertView.getTag();
		else {
			convertView = inflater.inflate(
					R.layout.k_acc_info_menu_listitem1, null);
			holder = new AccountMenuViewHolder(this,
					(TextView) convertView
							.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}
		// The background is set on every call, recycled views included, so a view reused at
		// another position gets the right shape. With 3 items, 0 is top, 1 is middle and 2 is
		// bottom; a single item takes the top shape because the first test wins.
		if (position == 0)
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bg);
		else if (position == getCount() - 1)
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_gradient_round_bottom_bg);
		else
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_bg);

		holder.title.setText((String) items.get(position));
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
