/*
 * List adapter for ListChoiceDialog rows. It holds a raw list of mixed data items and renders each
 * one as a single text label, chosen by the item's runtime type. setItems must run before the list
 * asks for a count or a view, because it sets both the inflater and the list;
 * ListChoiceDialog.showList calls it before attaching the adapter. Rows are recycled through an
 * ItemViewHolder kept in each view's tag.
 */
package com.selrovan.android.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.BankBranchCodeDataItem;
import com.selrovan.android.dataitem.BankCodeDataItem;
import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.dataitem.CardTenorRateDataItem.RateType.RATELST;
import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.dataitem.FunCashInstallmentsDataItem;
import com.selrovan.android.dataitem.HappCashInstallmentsDataItem;

import java.util.ArrayList;

public class DialogItemAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;
	final ListChoiceDialog owner;

	public DialogItemAdapter(ListChoiceDialog owner) {
		super();
		this.owner = owner;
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
	public int getCount() {
		// Throws NullPointerException if setItems has not been called yet.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null instead of throwing, but a negative position
		// still reaches items.get and throws.
		return position >= getCount() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow list order rather than item identity.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A recycled row already carries its holder in the tag, so only new rows are inflated and
		// have their label looked up.
		if (convertView != null) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
			holder = new ItemViewHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		// The type checks run in order and the first match wins; an item of none of these types
		// never gets setText, so a recycled row keeps the text it last showed.
		Object o = items.get(position);
		if (o instanceof CrdNoListDataItem) {
			CrdNoListDataItem item = (CrdNoListDataItem) o;
			holder.label.setText(item.sHID_CARDNO);
		} else if (o instanceof FunCashInstallmentsDataItem) {
			FunCashInstallmentsDataItem item = (FunCashInstallmentsDataItem) o;
			holder.label.setText(item.sTENOR + "期");
		} else if (o instanceof HappCashInstallmentsDataItem) {
			HappCashInstallmentsDataItem item = (HappCashInstallmentsDataItem) o;
			holder.label.setText(item.sTENOR + "期");
		} else if (o instanceof BankCodeDataItem) {
			BankCodeDataItem item = (BankCodeDataItem) o;
			holder.label.setText(item.sBANKNO + "-" + item.sBANKNAME);
		} else if (o instanceof BankBranchCodeDataItem) {
			BankBranchCodeDataItem item = (BankBranchCodeDataItem) o;
			holder.label.setText(item.sBCODE + "-" + item.sBNAME);
		} else if (o instanceof CardTenorRateDataItem.RateType) {
			CardTenorRateDataItem.RateType item = (CardTenorRateDataItem.RateType) o;
			holder.label.setText(item.sLAYAWAY_TYPE_NAME);
		} else if (o instanceof CardTenorRateDataItem.RateType.RATELST) {
			CardTenorRateDataItem.RateType.RATELST item = (CardTenorRateDataItem.RateType.RATELST) o;
			// For example, a tenor of 12 with a fee rate of 0.5 renders as 12期 - 每月利息 0.5.
			holder.label.setText(item.sTENOR + "期 - 每月利息 " + item.sFEE_RATE);
		}

		return convertView;
	}
}
