/*
 * Turns a list of ActivityEntry objects into rows that show a type code and a "start~end" date
 * range, with rounded backgrounds on the first and last rows. setData must run before the list
 * calls getCount or getView, because both read items and getView uses the inflater that setData
 * creates. Each newly inflated row keeps its two TextViews in an OffersViewHolder2 stored as the
 * view tag, so a recycled row is refilled without finding its views again.
 */
package com.selrovan.android.creditcard.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class OffersListAdapter extends BaseAdapter {

	final Srv_Bons_Store_Type_Act activity;
    ArrayList items;
	LayoutInflater inflater;

	public OffersListAdapter(Srv_Bons_Store_Type_Act srv_Bons_Store_Type_Act) {
		activity = srv_Bons_Store_Type_Act;
	}
	
    public void setData(Context context, ArrayList list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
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
	public Object getItem(int position) {
		// Positions at or past the end return null instead of reaching the list.
		if (position >= getCount())
			return null;
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OffersViewHolder2 holder = null;
		View view = null;

		if (convertView != null) {
			view = convertView;
			holder = (OffersViewHolder2) view.getTag();
		} else {
			view = inflater.inflate(R.layout.srv_bons_store_type_act_listitem,
					null);

			TextView subjectView = (TextView) view
					.findViewById(R.id.ACTSUBJECT);
			TextView timeView = (TextView) view
					.findViewById(R.id.ACTSTIMEETIME);

			holder = new OffersViewHolder2(this, subjectView, timeView);

			view.setTag(holder);
		}

		// The first match wins, so a one-row list gets only the top background; with three rows,
		// positions 0, 1 and 2 get the top, plain and bottom backgrounds.
		if (position == 0)
			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		else if (position == this.getCount() - 1)
			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		else
			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);

		// The item is read and cast separately for each field, so every element of items must be
		// an ActivityEntry or the cast throws.
		holder.subjectView.setText(((ActivityEntry)this.items.get(position)).typeCode);
		holder.timeView.setText(((ActivityEntry)this.items.get(position)).startDate + "~" +((ActivityEntry)this.items.get(position)).endDate);

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
