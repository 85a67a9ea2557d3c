package com.selrovan.android.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * Backs the credit-card account picker list. CreditCardAccountDialog passes it a list of
 * AccountEntry objects through setData, and getView renders each one as "number - name" in a
 * recycled row whose TextView is cached in a CreditCardAccountViewHolder.
 */
public class CreditCardAccountAdapter extends BaseAdapter {
	LayoutInflater							inflater;
	ArrayList								items;
	final CreditCardAccountDialog			owner;

	public CreditCardAccountAdapter(final CreditCardAccountDialog owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Must run before the list queries the adapter, since getCount and getView use the items and
	 * inflater that are set only here.
	 */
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
		// Positions at or past the end give null rather than throwing; with three items, position
		// 3 returns null.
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
		CreditCardAccountViewHolder holder;

		// A recycled row already carries its holder in its tag, set when it was first inflated
		// below, so the title lookup is not repeated.
		if (convertView != null) {
			holder = (CreditCardAccountViewHolder) convertView.getTag();
		}
		else {
			convertView = this.inflater.inflate(
				R.layout.srv_bons_area_dlg_listitem,
				null);
			holder = new CreditCardAccountViewHolder(
				this,
				(TextView) convertView
					.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		final AccountEntry item = (AccountEntry) this.items.get(position);

		// String.valueOf and append both turn a null into the text "null"; acctNo "123" with
		// acctName "Main" gives "123 - Main".
		final String str = new StringBuilder(String.valueOf(item.acctNo)).append(
			" - ").append(item.acctName).toString();
		holder.titleView.setText(str);

		return convertView;
	}

	@Override
	public boolean isEnabled(final int position) {
		return true;
	}
}
