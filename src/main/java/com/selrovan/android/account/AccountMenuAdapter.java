/*
 * Feeds a list of string titles into menu rows. setData supplies the inflater and the items.
 * getView inflates a row or reuses one, caches the row's title view in a MenuItemHolder tag, picks
 * a rounded or plain background by position, and sets the title text.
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

public class AccountMenuAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;

	final DirectAccountInfo accountInfo;

	public AccountMenuAdapter(DirectAccountInfo accountinfo) {
		accountInfo = accountinfo;
	}

	/**
	 * Must run before the list asks for rows, since getCount and getView read items and inflater
	 * without checks.
	 */
	public void setData(Context context, ArrayList arraylist) {
		inflater = LayoutInflater.from(context);
		items = arraylist;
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
		// Positions at or past the end give null instead of an exception.
		if (position >= getCount())
			return null;
		else
			return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// Only a fresh row is inflated and given a holder; a recycled row already carries one in
		// its tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.k_acc_info_menu_listitem1, null);

			MenuItemHolder holder = new MenuItemHolder(AccountMenuAdapter.this,
					(TextView) view.findViewById(R.id.MyAdapter_TextView_title)
			);
			view.setTag(holder);

		} else {
			view = convertView;
		}

		MenuItemHolder holder = (MenuItemHolder) view.getTag();

		// rounded background on the first and last rows
		if (position == 0)
			view.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bg);
		else if (position == getCount() - 1)
			view.setBackgroundResource(R.drawable.mt_lstv_gradient_round_bottom_bg);
		else
			view.setBackgroundResource(R.drawable.mt_lstv_gradient_bg);

		holder.titleView.setText((String) items.get(position));

		return view;

	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}


}
