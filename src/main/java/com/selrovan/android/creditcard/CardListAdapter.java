/*
 * List adapter for the card picker dialog. Each row shows one CardItem's card number, masked when
 * it has exactly 16 characters. setCards must run before the list asks for rows, because it
 * supplies both the inflater and the list; CardPickerDialog does this before attaching the
 * adapter. Rows are recycled through a CardViewHolder kept in each row view's tag.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList cards;
	final CardPickerDialog dialog;

	public CardListAdapter(final CardPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Keeps the caller's list by reference, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	public void setCards(Context context, ArrayList cards) {
		inflater = LayoutInflater.from(context);
		this.cards = cards;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(final int pos) {
		return true;
	}

	@Override
	public int getCount() {
		// Throws if setCards was never called, since cards is still null.
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		if (position >= getCount()) {
			return null;
		}
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CardViewHolder holder;

		// A recycled row already carries its holder in its tag, so inflation and the view lookup
		// are skipped.
		if (view != null) {
			holder = (CardViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
			holder = new CardViewHolder(this, (TextView) view.findViewById(R.id.MyAdapter_TextView_title));
			view.setTag(holder);
		}

		CardItem item = (CardItem) cards.get(position);
		String cardNo = item.cardNo;
		// Mask the middle eight digits of a 16-digit card number
		if (cardNo.length() == 16)
		{
			// For example, 1234567812345678 becomes 1234********5678. Numbers of any other length
			// are shown unchanged.
			cardNo = (new StringBuilder(String.valueOf(cardNo.substring(0, 4)))).append("********").append(cardNo.substring(12, 16)).toString();
		}
		holder.titleText.setText(cardNo);
		return view;
	}
}
