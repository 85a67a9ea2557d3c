/*
 * Supplies rows for FundPeriodDialog, one TargetFRGCTPeriodItemData per row, rendered as period
 * and rate. The rate is the floating or the fixed one, depending on the dialog's fixRate flag.
 * getView inflates a row or reuses one, and keeps the title view in a FundPeriodHolder tag.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.TargetFRGCTPeriodItemData;

import java.util.ArrayList;

public class FundPeriodAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Raw list cast to TargetFRGCTPeriodItemData in getView. It is set only in setData, which must
	 * come before getCount or getView.
	 */
	ArrayList periods;

	final FundPeriodDialog dialog;

	public FundPeriodAdapter(FundPeriodDialog dialog) {
		this.dialog = dialog;
	}

	public void setData(Context context, ArrayList periods) {
		inflater = LayoutInflater.from(context);
		this.periods = periods;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return periods.size();
	}

	@Override
	public Object getItem(int index) {
		return (index < getCount() ? periods.get(index) : null);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		FundPeriodHolder holder = null;

		if (view != null)
			holder = (FundPeriodHolder) view.getTag();
		else {
			view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
			holder = new FundPeriodHolder(this, (TextView) view
					.findViewById(R.id.MyAdapter_TextView_title));
			view.setTag(holder);
		}

		TargetFRGCTPeriodItemData data = (TargetFRGCTPeriodItemData) periods
				.get(position);

		String itemString = "";

		// fixRate is unboxed here, so it must not be null. For example, period 6 with floating
		// rate 0.8 gives "6/0.8%"; with fixRate true, sFIXRATE is used instead.
		if (!this.dialog.fixRate) // 機動
		{
			itemString = data.sPERIOD + "/" + data.sFLEXIBLERATE + "%";
		} else // 固定
		{
			itemString = data.sPERIOD + "/" + data.sFIXRATE + "%";
		}

		// Set on every bind so that reused rows also get the 13 scaled-pixel size.
		holder.title.setTextSize(13f);
		holder.title.setText(itemString);

		return view;
	}

	@Override
	public boolean isEnabled(int index) {
		return true;
	}
}
