/*
 * Fills fund summary rows for a K_Account_Summary screen. getItemView takes the MfSummaryItem at
 * the position. The first time a row view is seen, it creates a holder over six text views and
 * keeps it on the view's tag, then copies the item's strings into those views. Header entries are
 * returned untouched, and setup only calls the base class.
 */
package com.selrovan.android.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class  MfSummaryAdapter extends SimpleListAdapter {

	final K_Account_Summary summary; 
	public MfSummaryAdapter(K_Account_Summary _summary) { summary = _summary; }
	
	@Override public View getItemView(int position, View _view, ViewGroup parent) 
	{
		View view = _view;
		// Every entry in items must be an MfSummaryItem, or the cast fails.
		MfSummaryItem mfItem = (MfSummaryItem)items.get(position);
		MfSummaryViewHolder holder = null;
		
		if (!mfItem.IsListHeader()) {
			holder = (MfSummaryViewHolder) view.getTag();
			
			if (holder == null) {
				// The holder is built only when the view's tag is empty, so the six lookups run
				// once per row view.
				holder = new MfSummaryViewHolder(this,
						(TextView) view.findViewById(R.id.textViewMFPRCHNO),
						(TextView) view.findViewById(R.id.textViewMFNAME),
						(TextView) view.findViewById(R.id.textViewMFESTCURVALUEX),
						(TextView) view.findViewById(R.id.textViewMFINVSTAMTX),
						(TextView) view.findViewById(R.id.textViewMFINVCCYCD),
						(TextView) view.findViewById(R.id.textViewMFINVCCYCD2)
						);
				view.setTag(holder);
			}
		} 
		
		if (!mfItem.IsListHeader()) {
			// A null name or amount clears its view, so a reused view shows no earlier text.
			if (mfItem.purchaseNo != null )
				holder.purchaseNoText.setText(mfItem.purchaseNo);

			if (mfItem.fundName != null )
				holder.fundNameText.setText(mfItem.fundName);
			else
				holder.fundNameText.setText("");

			if (mfItem.currentValue != null )
				holder.currentValueText.setText(mfItem.currentValue);
			else
				holder.currentValueText.setText("");

			if (mfItem.investedAmount != null )
				holder.investedAmountText.setText(mfItem.investedAmount);
			else
				holder.investedAmountText.setText("");
			
			// One currency string fills both currency views; when it is null, each view keeps
			// whatever text it held.
			if (mfItem.currency != null )
				holder.currencyText.setText(mfItem.currency);

			if (mfItem.currency != null )
				holder.currencySecondText.setText(mfItem.currency);
			
		} 
		// Header rows return with no holder and no text set.
		return view;
	}

	@Override
	public void setup(Context _context, ListView _listView, ArrayList _data, View _header, View _footer, boolean _removeListHeader) {
		super.setup(_context, _listView, _data, _header, _footer, _removeListHeader);
	}
}
