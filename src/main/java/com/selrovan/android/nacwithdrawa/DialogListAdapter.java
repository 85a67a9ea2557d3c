/*
 * Adapter that shows the amount dialog's string items as list rows. setData must run before the
 * list queries the adapter, because getCount and getView read the inflater and items it stores.
 * Rows are reused through a DialogItemHolder kept in each view's tag.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class DialogListAdapter extends BaseAdapter {
	final AmountDialog owner;

	public DialogListAdapter(AmountDialog component) {
		super();
		owner = component;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	private LayoutInflater mInflater = null;
	private ArrayList items = null;

	public void setData(Context context, ArrayList listItems) {
		mInflater = LayoutInflater.from(context);
		items = listItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing, but a negative position still
		// reaches items.get.
		if (position >= getCount()) {
			return null;
		}

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogItemHolder holder = null;

		// A recycled view already carries its holder in its tag, which the else branch sets when
		// the row is first inflated.
		if (convertView != null) {
			holder = (DialogItemHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.nac_withdrawa_transaction_amount_dlg_listitem, null);
			holder = new DialogItemHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}
		// Each item must be a String. Underscores are removed only for display, so an item "1_000"
		// shows as "1000" while the list keeps the original value.
		String account = (String) items.get(position);
		account = account.replace("_", "");
		holder.title.setText(account);
		return convertView;
	}

}
