/*
 * Supplies the branch menu list: each row shows a string item, an icon taken from
 * branch.branchImages at the same position, and a disclosure arrow on the right. setData must run
 * before the list queries it, and views are recycled through a BranchTitleHolder kept in the tag.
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

public class BranchTitleAdapter extends BaseAdapter {
	final Srv_Bons_Brnch branch;
	LayoutInflater inflater;
	ArrayList items;

	public BranchTitleAdapter(Srv_Bons_Brnch branch) {
		this.branch = branch;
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
		BranchTitleHolder holder = null;
		if (convertView != null) {
			holder = (BranchTitleHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(
					R.layout.fin_info_listitem, null);
			holder = new BranchTitleHolder(this, (TextView) convertView
					.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		// Position picks the background so the list has a rounded top and bottom; a one-row list
		// takes the top shape.
		if (position == 0) {
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == getCount() - 1) {
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		// Items must be Strings; any other type fails the cast.
		holder.titleView.setText((String) this.items.get(position));

		// branchImages needs at least getCount entries; a zero there means no left icon.
		holder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						this.branch.branchImages[position],
						0, R.drawable.gen_disclosure, 0);

		return convertView;
	}
}
