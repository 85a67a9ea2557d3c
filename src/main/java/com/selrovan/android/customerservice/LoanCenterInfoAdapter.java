/*
 * Feeds the loan center list with LoanBranchItem rows, reusing the branch info row layout: site
 * and phone fill the first text view, then come address, business time and memo. setData must
 * precede any query from the list, recycled rows keep their LoanCenterInfoHolder in the tag, and
 * the background shape follows the row position.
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

public class LoanCenterInfoAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;
	final Srv_Bons_BrnchLoanCenter_Info info;

	public LoanCenterInfoAdapter(Srv_Bons_BrnchLoanCenter_Info info) {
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
		LoanCenterInfoHolder holder = null;
		if (convertView != null) {
			holder = (LoanCenterInfoHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.srv_bons_brnch_info_listitem, null);
			holder = new LoanCenterInfoHolder(this,
					(TextView) convertView.findViewById(R.id.BNAMETEL),
					(TextView) convertView.findViewById(R.id.ADRS),
					(TextView) convertView.findViewById(R.id.OTIME),						
					(TextView) convertView.findViewById(R.id.MEMO));
			convertView.setTag(holder);
		}

		// Three rows give top, rectangle and bottom shapes; a single row takes only the top shape
		// because position 0 is tested first.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		
		// Site and tel are joined by one space, e.g. site "A" with tel "02-1234" shows "A
		// 02-1234".
		holder.nameView.setText(((LoanBranchItem)this.items.get(position)).site + " " + ((LoanBranchItem)this.items.get(position)).tel);
		holder.addressView.setText(((LoanBranchItem)this.items.get(position)).address);									
		// Business time and memo carry fixed label prefixes, so empty values still show the label.
		holder.hoursView.setText("營業時間： " + ((LoanBranchItem)this.items.get(position)).businessTime);
		holder.memoView.setText("備註： " + ((LoanBranchItem)this.items.get(position)).memo);

		return convertView;
	}
}
