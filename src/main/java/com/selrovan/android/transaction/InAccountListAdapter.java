/*
 * Feeds the inbound-account ListView from a list of AccountItem and shows each item's account in a
 * single title TextView. setData must be called before the adapter is attached, because getCount
 * and getView use items and inflater without a null check.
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

public class InAccountListAdapter extends BaseAdapter {
	final InAccountDialog dialog;
	LayoutInflater inflater;
	ArrayList items;

	public InAccountListAdapter(InAccountDialog tr) {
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
		// A position at or past the end returns null rather than throwing. Negative positions
		// still go to ArrayList.get.
		return position >= getCount() ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		// The id equals the position, so it identifies an item only while the list order is
		// unchanged.
		return position;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		InAccountViewHolder view = null;
		// A recycled row reuses the holder in its tag and only rebinds the text. A new row is
		// inflated and tagged once with a new holder.
		if (convertView != null) {
			view = (InAccountViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
			view = new InAccountViewHolder(this,
					(TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(view);
		}

		AccountItem item = (AccountItem) this.items.get(position);
		view.title.setText(item.account);

		return convertView;
	}
}
