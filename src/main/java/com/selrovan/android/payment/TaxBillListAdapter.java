/*
 * Provides rows for a list owned by PaymentCategoryDialog. Each item is a TaxBillItem whose code
 * becomes the text of a recycled row, and the row's title TextView is kept in a TaxBillViewHolder
 * tag. setData must supply the items and the inflater first.
 */
package com.selrovan.android.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class TaxBillListAdapter extends BaseAdapter {
	LayoutInflater			inflater;
	ArrayList				items;
	final PaymentCategoryDialog	owner;

	public TaxBillListAdapter(final PaymentCategoryDialog owner) {
		super();
		this.owner = owner;
	}

	public void setData(final Context context,
			final ArrayList items) {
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
		// Positions at or past the end give null; with five items, position 5 returns null.
		return position >= getCount() ? null : this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position,
			View convertView,
			final ViewGroup parent) {
		TaxBillViewHolder holder;

		// A recycled row already holds its holder in the tag, while a new row gets one right after
		// inflation.
		if (convertView != null) {
			holder = (TaxBillViewHolder) convertView.getTag();
		}
		else {
			convertView = this.inflater.inflate(
				R.layout.srv_bons_area_dlg_listitem,
				null);
			holder = new TaxBillViewHolder(
				this,
				(TextView) convertView
					.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		final TaxBillItem item = (TaxBillItem) this.items.get(position);

		holder.titleView.setText(item.code);
		// The size is set on every call, so recycled rows also come back at 16sp.
		holder.titleView.setTextSize(16);

		return convertView;
	}

	@Override
	public boolean isEnabled(final int position) {
		return true;
	}
}
