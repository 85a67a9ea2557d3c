/*
 * Supplies the rows of the account list in CtAccountDialog, showing each CtQueryItem's account
 * string as a single title line. The dialog calls setData with its context and list and then
 * attaches the adapter. getView inflates a row or reuses one, and keeps the title view in a
 * CtAccountHolder tag.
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

public class CtAccountAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Raw list of CtQueryItem entries. It is set only in setData, which must run before getCount
	 * or getView is called.
	 */
	ArrayList items;

	final CtAccountDialog dialog;

	public CtAccountAdapter(CtAccountDialog dialog) {
		this.dialog = dialog;
	}

	public void setData(Context context, ArrayList items) {
		inflater = LayoutInflater.from(context);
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
	public Object getItem(int index) {
		// An index at or past the end returns null instead of throwing.
		return (index < getCount() ? items.get(index) : null);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		CtAccountHolder holder = null;

		// A recycled row already holds its CtAccountHolder as its tag, so no lookup is repeated
		// for it.
		if (view != null)
			holder = (CtAccountHolder) view.getTag();
		else {
			view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);

			holder = new CtAccountHolder(this,
					(TextView) view.findViewById(R.id.MyAdapter_TextView_title));

			view.setTag(holder);
		}

		CtQueryItem item = (CtQueryItem) items.get(position);
		holder.title.setText(item.account);

		return view;
	}

	@Override
	public boolean isEnabled(int index) {
		return true;
	}
}
