/*
 * Adapter for the account info menu list, where each item is a String label shown in one row.
 * setData must be called before the list queries the adapter, because getCount and getView read
 * the inflater and items it sets. getView reuses rows through a MenuItemHolder in the view tag and
 * chooses each row's background by its position, so the rows form one block with rounded ends.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
	final Nac_Withdrawa_Acc_Info owner;
	public MenuAdapter(Nac_Withdrawa_Acc_Info component) {
		super();
		owner = component;
	}
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	LayoutInflater mInflater;

	ArrayList items;

	public void setData(Context context, ArrayList listItems) {
		mInflater = LayoutInflater.from(context);
		items = listItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end yields null instead of an index exception.
		if (position >= getCount()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder = null;
		if (convertView != null) {
			holder = (MenuItemHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.nac_withdrawa_menu_listitem, null);
			
			holder = new MenuItemHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			
			convertView.setTag(holder);
		}
		// Rounded corners on the first and last rows of the list.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bg);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_bottom_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_bg);
		}
		// This check runs after the position checks so that it can override them. In a one-row
		// list, position 0 is also the last row, and it gets rounding on both top and bottom
		// instead of only the top.
		if (getCount() == 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bottom_bg);
		}
		holder.label.setText((String) items.get(position));
		return convertView;
	}
}
