/*
 * Adapts a list of currency transfer titles for the W_Direct_FRXTransfer screen. Each row shows
 * its title, with a left icon taken from the screen's iconIds at the same position and a
 * disclosure arrow on the right. Each row also gets a rounded top, rounded bottom or square
 * background by position.
 */
package com.selrovan.android.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FrxTransferCurrencyAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;

	final W_Direct_FRXTransfer screen;

	public FrxTransferCurrencyAdapter(W_Direct_FRXTransfer w_direct_frxtransfer) {
		screen = w_direct_frxtransfer;
	}

	/**
	 * Call before the list is drawn; getCount and getView use items and inflater without null
	 * checks.
	 */
	public void setData(Context context, ArrayList arraylist) {
		inflater = LayoutInflater.from(context);
		items = arraylist;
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
	public Object getItem(int position) {
		if (position >= getCount())
			return null;
		else
			return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = inflater.inflate(R.layout.w_tranction_frxtransfer_listitem, null);

			CurrencyItemHolder holder = new CurrencyItemHolder(
					FrxTransferCurrencyAdapter.this,
					(TextView) view.findViewById(R.id.MyAdapter_TextView_title)
			);
			view.setTag(holder);

		} else {
			view = convertView;
		}

		CurrencyItemHolder holder = (CurrencyItemHolder) view.getTag();

		// With one item, position 0 takes the top background even though it is also the last row.
		if (position == 0)
			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		else if (position == getCount() - 1)
			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		else

			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);

		holder.titleView.setText((String) items.get(position));

		// iconIds must have at least as many entries as items, or this index fails; the zeros mean
		// no drawable on the top and bottom.
		holder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						screen.iconIds[position],
						0, R.drawable.gen_disclosure, 0);

		return view;

	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
