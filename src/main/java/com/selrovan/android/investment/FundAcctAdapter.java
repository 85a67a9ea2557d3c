/*
 * Supplies the rows of the account list in FundAcctSelectDialog: bindData stores the inflater and
 * the list, and getView shows each entry's acctId in a single text row that is recycled through a
 * view holder.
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

public class FundAcctAdapter extends BaseAdapter {

	final FundAcctSelectDialog dialog;
	LayoutInflater inflater = null;
	/**
	 * Raw list whose entries getView casts to ConvertSelectionData; bindData must run before the
	 * ListView asks for getCount, which reads this list directly.
	 */
	ArrayList items;

	public FundAcctAdapter(FundAcctSelectDialog dialog) {
		this.dialog = dialog;
	}

	public void bindData(Context context, ArrayList src) {
		inflater = LayoutInflater.from(context);
		items = src;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return (items.size());
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of an exception.
		return (position >= getCount() ? null : items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		FundAcctViewHolder holder;

		// A recycled row already carries its FundAcctViewHolder as its tag, so no new findViewById
		// lookup is needed.
		if (convertView != null) {
			view = convertView;
			holder = (FundAcctViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
			holder = new FundAcctViewHolder(this, (TextView) view.findViewById(R.id.MyAdapter_TextView_title));
			view.setTag(holder);
		}
		ConvertSelectionData csdata = (ConvertSelectionData) items.get(position);
		String title = csdata.acctId;
		holder.title.setText(title);
		return view;
	}

}
