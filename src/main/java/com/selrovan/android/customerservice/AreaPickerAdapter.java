/*
 * Supplies the rows of the area picker's list: each row is a BranchParams element whose primary
 * string fills a single text view. AreaPickerDialog calls setData before attaching the adapter,
 * and rows are recycled by keeping an AreaPickerHolder in each view's tag.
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

public class AreaPickerAdapter extends BaseAdapter {
	final AreaPickerDialog dialog;
	LayoutInflater inflater;
	ArrayList items;

	public AreaPickerAdapter(AreaPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Must run before the list queries the adapter, because items and inflater stay null until
	 * then.
	 */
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
		// Positions at or past the count give null instead of an exception.
		return (position >= getCount()) ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AreaPickerHolder holder = null;
		if (convertView != null) {
			holder = (AreaPickerHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
			holder = new AreaPickerHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}		
						
		BranchParams p = (BranchParams) this.items.get(position);
		holder.titleView.setText(p.primary);			

		return convertView;
	}
}
