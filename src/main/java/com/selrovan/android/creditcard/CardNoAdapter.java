/*
 * Adapter that shows each card row of the picker as one text line holding its sHID_CARDNO. Its
 * inflater and data come from setData, so CardNoDialog.showPicker calls setData before attaching
 * the adapter to the list view.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.CrdNoListDataItem;

import java.util.ArrayList;

public class CardNoAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;
	final CardNoDialog owner;

	public CardNoAdapter(CardNoDialog dlg) {
		owner = dlg;
	}

	/**
	 * The inflater and list are both set here; the list is stored as given, not copied.
	 */
	public void setData(Context context, ArrayList data) {
		inflater = LayoutInflater.from(context);
		items = data;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		// Throws if setData was never called or was given a null list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null rather than throwing.
		if (position >= this.getCount())
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so no new lookup is needed.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.srv_bons_area_dlg_listitem,
					null);
			holder = new ViewHolder(this,
					(TextView) convertView
							.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		// Every entry must be a CrdNoListDataItem or this cast fails.
		CrdNoListDataItem res = (CrdNoListDataItem) items.get(position);
		holder.titleView.setText(res.sHID_CARDNO);

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
