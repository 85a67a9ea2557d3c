/*
 * Supplies the rows of the bank picker list. bindData must be called with a context and a list of
 * BankCodeDataItem before the list asks for rows, because getCount and getView use the list and
 * inflater it sets. Each row shows the bank number and name. Its background is rounded at the top,
 * rounded at the bottom or plain, depending on its position. A recycled row reuses the holder kept
 * in its view tag.
 */
package com.selrovan.android.transaction.ntd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.BankCodeDataItem;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {
	final Transfer_Custom_Input_Select_Bank bank;
	LayoutInflater inflater;
	ArrayList bankList;

	public BankListAdapter(Transfer_Custom_Input_Select_Bank bank) {
		super();
		this.bank = bank;
	}

	public void bindData(Context context, ArrayList bankList) {
		inflater = LayoutInflater.from(context);
		this.bankList = bankList;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		if(position >= getCount())
			return null;
		else
			return bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankListViewHolder bankViewHolder;

		// A recycled row already carries its holder in the tag, set below when the row was first
		// inflated.
		if (convertView != null) {
			bankViewHolder = (BankListViewHolder) convertView.getTag();
		}
		else {
			convertView = inflater.inflate(R.layout.in_bank_list_item, null);

			bankViewHolder = new BankListViewHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));

			convertView.setTag(bankViewHolder);
		}

		/* Set listview item background */
		if (position == 0) {
			// A one-row list takes this branch, so its single row gets only the top rounded
			// background.
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bg);
		}
		else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_bottom_bg);
		}
		else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_bg);
		}

		// The row text is the bank number, a spaced hyphen, then the bank name.
		bankViewHolder.title.setText(((BankCodeDataItem) bankList.get(position)).sBANKNO + " - "
				+ ((BankCodeDataItem) bankList.get(position)).sBANKNAME);

		return convertView;
	}

	// Determine whether the item in the specified position is enabled
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
