/*
 * Backs the QR service list. Each row shows an item's subject on a background that rounds the top
 * of the first row and the bottom of the last. setItems must be called before the list is drawn,
 * since it sets both the inflater and the items.
 */
package com.selrovan.android.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class HomeQRServiceAdapter extends BaseAdapter {
	final HomeQRService service;

	LayoutInflater inflater;

	ArrayList items;

	public HomeQRServiceAdapter(final HomeQRService service) {

		super();

		this.service = service;
	}

	public void setItems(final Context context, final ArrayList items) {

		this.inflater = LayoutInflater.from(context);

		this.items = items;
	}

	@Override
	public boolean areAllItemsEnabled() {

		return false;
	}

	@Override
	public int getCount() {

		return this.items.size();
	}

	@Override
	public Object getItem(final int position) {

		// Any position at or past the end returns null.
		return position >= this.getCount() ? null : this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final HomeQRServiceViewHolder holder;

		if (convertView != null) {

			// Reused rows carry their holder as the tag, which was set when the row was first
			// inflated below.
			holder = (HomeQRServiceViewHolder)convertView.getTag();
		}
		else {

			convertView = this.inflater.inflate(R.layout.homeqrsvc_listitem, null);

			holder = new HomeQRServiceViewHolder(
				this,
				(TextView)convertView.findViewById(R.id.ACTSUBJECT)
			);

			convertView.setTag(holder);
		}

		// With four rows the styles run top, middle, middle, bottom; with one row, position 0 wins
		// and it gets the top style.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		}
		else if (position == this.getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		}
		else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}

		holder.subjectView.setText(((HomeQRServiceItem)items.get(position)).subject);

		return convertView;
	}

	@Override
	public boolean isEnabled(final int position) {

		return true;
	}
}
