/*
 * Feeds the currency dialog's ListView from a list of TransferItem and shows each item's
 * accountName in one title TextView per row. setData must run before the adapter is attached,
 * because getCount and getView read items and inflater directly.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class CurrencyListAdapter3 extends BaseAdapter {
	final CurrencyDialog dialog;
	LayoutInflater inflater;
	ArrayList items;

	public CurrencyListAdapter3(CurrencyDialog tr) {
		this.dialog = tr;
	}

	public void setData(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing. A negative position
		// still reaches ArrayList.get.
		return position >= getCount() ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		// The row id is the position itself, so an id names the same item only while the list is
		// unchanged.
		return position;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CurrencyViewHolder3 view = null;
		// A recycled row already carries its holder in its tag, so only its text is rebound. A new
		// row is inflated once and tagged with a fresh holder.
		if (convertView != null) {
			view = (CurrencyViewHolder3) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
			view = new CurrencyViewHolder3(this,
					(TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(view);
		}

		TransferItem item = (TransferItem) this.items.get(position);
		view.title.setText(item.accountName);

		return convertView;
	}
}
