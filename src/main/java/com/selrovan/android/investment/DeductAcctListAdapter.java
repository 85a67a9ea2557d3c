/*
 * Supplies the ChargeSettings entries to the deduction-account dialog's ListView, inflating one
 * text row per entry that shows its account ID. setItems must run before the list asks for counts
 * or views, because it provides both the inflater and the items.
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

public class DeductAcctListAdapter extends BaseAdapter {
	
	LayoutInflater inflater;
	ArrayList items;
	
	final DeductAcctDialog dialog;

	public DeductAcctListAdapter(DeductAcctDialog dialog) {
		this.dialog = dialog;
	}
	
	public void setItems(Context context, ArrayList items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public int getCount() {
		// This throws if setItems has not been called, because items is still null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing; negative positions still go
		// straight to the list.
		if(position >= getCount()) {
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
		DeductAcctViewHolder holder = null;
		
		// A recycled row already carries its holder in its tag, so the title view is not looked up
		// again.
		if(convertView != null) {
			holder = (DeductAcctViewHolder)convertView.getTag();
		}
		else {
			convertView = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
			holder = new DeductAcctViewHolder(this, (TextView)convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}
		ChargeSettings item = (ChargeSettings)items.get(position);
		holder.title.setText(item.acctId);

		return convertView;
	}
}
