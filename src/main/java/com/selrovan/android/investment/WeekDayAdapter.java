/*
 * Supplies the rows of WeekDayChooserDialog's list, each showing a WeekDayItem's text and a toggle
 * for its checked flag. setData has to be called before the list draws, since it provides the
 * inflater and the item list that getCount and getView use. Rows are reused through a
 * WeekDayHolder kept in each view's tag.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * 每週自選日的清單適配器
 *
 */
public class WeekDayAdapter extends BaseAdapter {
	WeekDayChooserDialog owner;
	LayoutInflater inflater;
	ArrayList items;
	
	public WeekDayAdapter(WeekDayChooserDialog owner) {
		super();
		this.owner = owner;
	}
	
	public void setData(Context context, ArrayList items) {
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
	public Object getItem(int position) {
		// Positions past the end return null; with five days, position 5 gives null.
		return position >= this.getCount() ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;
		WeekDayHolder listHolder;
		
		if(convertView != null) {
			listHolder = (WeekDayHolder)listItem.getTag();
		} else {
			listItem = inflater.inflate(R.layout.w_transaction_fund_fixed_chargemode_week_dlg_listitem, null);
			listHolder = new WeekDayHolder(this, (TextView)listItem.findViewById(R.id.txtItemTitle), (ToggleButton)listItem.findViewById(R.id.tglChecked));
			listItem.setTag(listHolder);
		}
		
		WeekDayItem item = (WeekDayItem)this.items.get(position);
		listHolder.titleView.setText(item.text);
		// The item is set as the toggle's tag before the toggle takes its state and the listener is
		// added. The listener reads the tag at callback time, so a recycled toggle updates the item
		// it now shows.
		listHolder.checkBox.setTag(item);
		// On a reused toggle, the previous listener is still attached when setChecked fires it.
		// That listener reads the new tag, so it writes back the item's own value.
		listHolder.checkBox.setChecked(item.checked);
		listHolder.checkBox.setOnCheckedChangeListener(new WeekDayCheckListener(this));
		return listItem;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
}
