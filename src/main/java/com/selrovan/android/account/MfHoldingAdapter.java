/*
 * Fills fund holding rows of a list owned by a K_Account_MF_Summary. For each position,
 * getItemView reads the MfHolding from the base class's items. The first time a row view is seen,
 * it attaches a view holder to that view's tag, and then it writes the holding's fields into the
 * cached text views. Header entries get neither a holder nor any text. setup adds nothing and
 * passes straight to the base class.
 */
package com.selrovan.android.account;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class  MfHoldingAdapter extends SimpleListAdapter {

	final K_Account_MF_Summary summary;
	public MfHoldingAdapter(K_Account_MF_Summary _summary) { summary = _summary;}
	
	@Override public View getItemView(int position, View _view, ViewGroup parent) 
	{
		View view = _view;
		// Every entry in items must be an MfHolding; any other type fails the cast.
		MfHolding mfItem = (MfHolding)items.get(position);
		MfHoldingViewHolder holder = null;
		
		if (!mfItem.IsListHeader()) {
			holder = (MfHoldingViewHolder) view.getTag();
			
			if (holder == null) {
				holder = new MfHoldingViewHolder(this,
						(TextView) view.findViewById(R.id.textViewMFPRCHNO),
						(TextView) view.findViewById(R.id.textViewMFNAME),
						(TextView) view.findViewById(R.id.textViewMFESTCURVALUEX),
						(TextView) view.findViewById(R.id.textViewMFESTROIX),
						(TextView) view.findViewById(R.id.textViewMFINVSTAMTX),
						(TextView) view.findViewById(R.id.textViewMFINVCCYCD)
						);
				// Kept on the tag so a recycled view skips the six findViewById lookups on later
				// calls.
				view.setTag(holder);
			}
		} 
		
		if (!mfItem.IsListHeader()) {
			// A null field clears its view, so a reused view shows no earlier text.
			if (mfItem.purchaseNo != null )
				holder.purchaseNoText.setText(mfItem.purchaseNo);

			if (mfItem.fundName != null )
				holder.fundNameText.setText(mfItem.fundName);
			else
				holder.fundNameText.setText("");

			if (mfItem.estCurrentValue != null )
				holder.currentValueText.setText(mfItem.estCurrentValue);
			else
				holder.currentValueText.setText("");
		
			// Negative returns are shown in red.
			if (mfItem.estRoi != null){
				// Example: "-1.5" turns red, while "2.0" or "" turns black; a null estRoi leaves
				// the colour as it was.
				if (mfItem.estRoi.startsWith("-")){
					holder.roiText.setTextColor(Color.RED);
				}else{
					holder.roiText.setTextColor(Color.BLACK);
				}
			}

			if (mfItem.estRoi != null )
				holder.roiText.setText(mfItem.estRoi);
			else
				holder.roiText.setText("");

			if (mfItem.investAmount != null )
				holder.investedAmountText.setText(mfItem.investAmount);
			else
				holder.investedAmountText.setText("");
			
			if (mfItem.currency != null )
				holder.currencyText.setText(mfItem.currency);
			else
				holder.currencyText.setText("");
			
		} 
		// Header entries come back exactly as passed in, with no holder and no text set.
		return view;
	}

	@Override
	public void setup(Context _context, ListView _listView, ArrayList _data, View _header, View _footer, boolean _removeListHeader) {
		super.setup(_context, _listView, _data, _header, _footer, _removeListHeader);
	}
}
