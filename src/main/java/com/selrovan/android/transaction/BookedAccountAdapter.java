/*
 * Supplies the rows of the account list shown by BookedAccountDialog, one title line per
 * OutAcctItemData entry. The dialog hands over its context and list through setData and then
 * attaches the adapter to its ListView. getView inflates a row or reuses one, and caches the row's
 * title view in a BookedAccountHolder stored as the row's tag.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.OutAcctItemData;

import java.util.ArrayList;

public class BookedAccountAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Raw list whose entries getView casts to OutAcctItemData. It is set only in setData, so
	 * getCount and getView need setData to have run first.
	 */
	ArrayList accounts;

	final BookedAccountDialog dialog;

	public BookedAccountAdapter(BookedAccountDialog dialog) {
		this.dialog = dialog;
	}

	public void setData(Context context, ArrayList accounts) {
		inflater = LayoutInflater.from(context);
		this.accounts = accounts;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int index) {
		// An index at or past the end returns null instead of throwing.
		return (index < getCount() ? accounts.get(index) : null);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		BookedAccountHolder holder = null;

		// A recycled row already carries its holder as its tag, so only a freshly inflated row
		// needs the findViewById lookup.
		if (view != null)
			holder = (BookedAccountHolder) view.getTag();
		else {
			view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);

			holder = new BookedAccountHolder(this,
					(TextView) view.findViewById(R.id.MyAdapter_TextView_title));

			view.setTag(holder);
		}

		OutAcctItemData data = (OutAcctItemData) accounts.get(position);
		holder.title.setText(data.sACCTID);

		return view;
	}

	@Override
	public boolean isEnabled(int index) {
		return true;
	}
}
