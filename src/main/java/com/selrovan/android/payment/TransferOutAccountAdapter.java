package com.selrovan.android.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.OutAcctItemData;

import java.util.ArrayList;

/**
 * Lists transfer-out accounts for TransferOutAccountDialog, each an OutAcctItemData shown by its
 * sACCTID in a recycled row. setData gives the adapter its items and an inflater, and
 * TransferOutAccountViewHolder tags keep each row's title TextView for reuse.
 */
public class TransferOutAccountAdapter extends BaseAdapter {
	LayoutInflater							inflater;
	ArrayList								items;
	final TransferOutAccountDialog			owner;

	public TransferOutAccountAdapter(final TransferOutAccountDialog owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Must be called before the list uses the adapter, since getCount and getView depend on the
	 * fields set here.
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
		// Positions at or past the end return null; with one item, position 1 gives null.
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
		TransferOutAccountViewHolder holder;

		// A reused row already carries its holder in the tag set after its first inflation.
		if (convertView != null) {
			holder = (TransferOutAccountViewHolder) convertView.getTag();
		}
		else {
			convertView = this.inflater.inflate(
				R.layout.srv_bons_area_dlg_listitem,
				null);
			holder = new TransferOutAccountViewHolder(
				this,
				(TextView) convertView
					.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		// Items must be OutAcctItemData, or the cast throws ClassCastException.
		final OutAcctItemData item = (OutAcctItemData) this.items.get(position);

		holder.titleView.setText(item.sACCTID);

		return convertView;
	}

	@Override
	public boolean isEnabled(final int position) {
		return true;
	}
}
