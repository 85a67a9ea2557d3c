/*
 * Fills the ATM list of one area for Srv_Bons_ATM_Info. Each row reuses the branch info layout and
 * caches its views in an AtmInfoHolder stored in the row's tag. The corners of a row's background
 * depend on where it sits in the list, so the list reads as one rounded block.
 */
package com.selrovan.android.customerservice;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

/**
 * Shows the ATMs of one area in the branch info row layout. items must hold BranchInfo. Call
 * setData before attaching, because getCount reads items directly.
 */
public class AtmInfoAdapter extends BaseAdapter {
	final Srv_Bons_ATM_Info info;
	LayoutInflater inflater;
	/**
	 * Raw list; getView casts each element to BranchInfo. Stays null until setData.
	 */
	ArrayList items;

	public AtmInfoAdapter(Srv_Bons_ATM_Info info) {
		this.info = info;
	}

	public void setData(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		// Positions past the end give null instead of an exception.
		return (position >= getCount()) ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AtmInfoHolder holder = null;
		if (convertView != null) {
			// Only views inflated below reach here, so the tag always holds an AtmInfoHolder.
			holder = (AtmInfoHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.srv_bons_brnch_info_listitem, null);
			holder = new AtmInfoHolder(this,
					(TextView) convertView.findViewById(R.id.BNAMETEL),
					(TextView) convertView.findViewById(R.id.ADRS),
					(TextView) convertView.findViewById(R.id.OTIME),
					(TextView) convertView.findViewById(R.id.MEMO));
			convertView.setTag(holder);
		}
		// Example with 3 rows: 0 gets rounded top corners, 2 rounded bottom corners, 1 a plain
		// rectangle. A one-row list takes the first branch, so its only row gets just the top
		// corners.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		// Every row is cast, so any other element type throws here.
		BranchInfo atm = (BranchInfo) this.items.get(position);
		holder.nameView.setText(atm.name);
		holder.addressView.setText(atm.address);
		// Labels are added here, so the stored fields hold only the values.
		holder.servicesView.setText("服務項目： " + atm.services);
		holder.memoView.setText("備註： " + atm.memo);
		return convertView;
	}
}
