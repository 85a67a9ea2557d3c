/*
 * Supplies the rows of the NTD transfer menu list. setItems hands over the labels and a context,
 * getView reuses row views through a TransferViewHolder kept in each view's tag, and each row
 * shows its label with an icon from transfer.iconIds at the same position. The background shape
 * depends on whether the row is first, last or in between.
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

public class TransferMenuAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;
	final W_Direct_NTDTransfer transfer;

	public TransferMenuAdapter(W_Direct_NTDTransfer transfer) {
		super();
		this.transfer = transfer;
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
		// Positions at or past the end give null instead of throwing; only the upper bound is
		// checked.
		return position >= getCount() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransferViewHolder holder;
		if (convertView != null)
			holder = (TransferViewHolder) convertView.getTag();
		else {
			convertView = inflater.inflate(
					R.layout.w_tranction_frxtransfer_listitem, null);
			holder = new TransferViewHolder(this,
					(TextView) convertView
							.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}
		// The background is set on every call so a recycled view loses its old shape. With 5
		// items, 0 is top, 1 to 3 are rect and 4 is bottom; a single item gets the top shape.
		if (position == 0)
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		else if (position == getCount() - 1)
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		else
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);

		holder.title.setText((String) items.get(position));
		// transfer.iconIds needs an entry for every position. The icon goes on the left, the
		// gen_disclosure arrow on the right, and 0 means no top or bottom drawable.
		holder.title.setCompoundDrawablesWithIntrinsicBounds(
				transfer.iconIds[position], 0, R.drawable.gen_disclosure, 0);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
