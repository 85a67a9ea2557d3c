/*
 * Backs the QR activity list. Each row shows an item's subject and its start and end dates joined
 * by "~", with a rounded background on the first and last rows. setItems must run before the list
 * asks for a count or a view, since it sets both the inflater and the item list.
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

public class HomeQRActAdapter extends BaseAdapter {
	final HomeQRAct activity;

	LayoutInflater inflater;

	ArrayList items;

	public HomeQRActAdapter(final HomeQRAct activity) {

		super();

		this.activity = activity;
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

		// Positions at or past the end give null rather than throwing.
		return position >= this.getCount() ? null : this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final HomeQRActViewHolder holder;

		// A recycled row already carries its holder in its tag, so its text views are not looked
		// up again.
		if (convertView != null) {

			holder = (HomeQRActViewHolder)convertView.getTag();
		}
		else {

			convertView = this.inflater.inflate(R.layout.homeqract_listitem, null);

			holder = new HomeQRActViewHolder(
				this,
				(TextView)convertView.findViewById(R.id.ACTSUBJECT),
                (TextView)convertView.findViewById(R.id.ACTSTIMEETIME)
		    );

			convertView.setTag(holder);
		}

		// Three rows come out top, middle, bottom; a single row is position 0 and so gets the top
		// style, never the bottom one.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		}
		else if (position == this.getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		}
		else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}

		holder.subjectView.setText(((HomeQRActItem)items.get(position)).subject);
		holder.timeView.setText(((HomeQRActItem)items.get(position)).startDate + "~" + ((HomeQRActItem)items.get(position)).endDate);

		return convertView;
	}

	@Override
	public boolean isEnabled(final int position) {

		return true;
	}
}
