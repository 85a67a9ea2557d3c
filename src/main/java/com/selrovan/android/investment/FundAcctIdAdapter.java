/*
 * Feeds FundAcctIdItem rows to the fund account dialog's list, each row showing the item's acctId
 * in one reused label. setItems must be called first, because the inflater and items stay null
 * until it runs.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FundAcctIdAdapter extends BaseAdapter {

	final FundAcctIdDialog dialog;
	LayoutInflater inflater;
	ArrayList items;

	public FundAcctIdAdapter(FundAcctIdDialog argD) {
		super();
		dialog = argD;
	}

	public void setItems(Context argC, ArrayList argList) {
		inflater = LayoutInflater.from(argC);
		items = argList;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		if (position >= getCount()) {
			return null;
		}
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final FundAcctIdHolder holder;
		View v = convertView;
		// A reused view already carries its holder in the tag. A new view is inflated, and its
		// holder is created and tagged once.
		if (v != null) {
			holder = (FundAcctIdHolder) v.getTag();
		} else {
			v = this.inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);

			holder = new FundAcctIdHolder(FundAcctIdAdapter.this, (TextView) v.findViewById(R.id.MyAdapter_TextView_title));
			v.setTag(holder);
		}

		final FundAcctIdItem xItem = (FundAcctIdItem) items.get(position);

		holder.label.setText(xItem.acctId);
		
		return v;
	}

}
