/*
 * Feeds the branch info list with BranchData rows, each showing code and phone, address, hours and
 * memo in four text views. setData must be called before the list asks for rows. Views are
 * recycled through a BranchInfoHolder stored in the tag, and the row background depends on
 * position to give the list rounded top and bottom ends.
 */
package com.selrovan.android.customerservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class BranchInfoAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;
	final Srv_Bons_Brnch_Info info;

	public BranchInfoAdapter(Srv_Bons_Brnch_Info info) {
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
		return (position >= getCount()) ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BranchInfoHolder holder = null;
		if (convertView != null) {
			holder = (BranchInfoHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.srv_bons_brnch_info_listitem, null);
			holder = new BranchInfoHolder(this,
					(TextView) convertView.findViewById(R.id.BNAMETEL),
					(TextView) convertView.findViewById(R.id.ADRS),
					(TextView) convertView.findViewById(R.id.OTIME),						
					(TextView) convertView.findViewById(R.id.MEMO));
			convertView.setTag(holder);
		}

		// The first test wins, so a single-row list gets the top shape; with three rows, 0 is top,
		// 2 is bottom and 1 is rectangular.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		
		// Code and phone share the title view, joined by one space.
		holder.titleView.setText(((BranchData)this.items.get(position)).code + " " + ((BranchData)this.items.get(position)).phone);
		holder.addressView.setText(((BranchData)this.items.get(position)).address);									
		// Hours and memo get fixed label prefixes, so an empty field still shows its label.
		holder.hoursView.setText("營業時間： " + ((BranchData)this.items.get(position)).hours);
		holder.memoView.setText("備註： " + ((BranchData)this.items.get(position)).memo);

		return convertView;
	}
}
