package com.selrovan.android.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

/**
 * Binds MfSummaryItem rows to list rows; the currency is written into two separate text views.
 */
public class  MfSummaryAdapter extends SimpleListAdapter {

	final K_Account_Summary summary; 
	public MfSummaryAdapter(K_Account_Summary _summary) { summary = _summary; }
	
	@Override public View getItemView(int position, View _view, ViewGroup parent) 
	{
		View view = _view;
		MfSummaryItem mfItem = (MfSummaryItem)items.get(position);
		MfSummaryViewHolder o = null;
		
		// The holder is built once per row view and kept in its tag. Header rows get none.
		if (!mfItem.IsListHeader()) {
			o = (MfSummaryViewHolder) view.getTag();
			
			if (o == null) {
				o = new MfSummaryViewHolder(this,
						(TextView) view.findViewById(R.id.textViewMFPRCHNO),
						(TextView) view.findViewById(R.id.textViewMFNAME),
						(TextView) view.findViewById(R.id.textViewMFESTCURVALUEX),
						(TextView) view.findViewById(R.id.textViewMFINVSTAMTX),
						(TextView) view.findViewById(R.id.textViewMFINVCCYCD),
						(TextView) view.findViewById(R.id.textViewMFINVCCYCD2)
						);
				view.setTag(o);
			}
		} 
		
		if (!mfItem.IsListHeader()) {
			// A null name or amount clears its view, so a reused view shows no earlier text.
			if (mfItem.purchaseNo != null )
				o.purchaseNoText.setText(mfItem.purchaseNo);

			if (mfItem.fundName != null )
				o.fundNameText.setText(mfItem.fundName);
			else
				o.fundNameText.setText("");

			if (mfItem.currentValue != null )
				o.currentValueText.setText(mfItem.currentValue);
			else
				o.currentValueText.setText("");

			if (mfItem.investedAmount != null )
				o.investedAmountText.setText(mfItem.investedAmount);
			else
				o.investedAmountText.setText("");
			
			if (mfItem.currency != null )
				o.currencyText.setText(mfItem.currency);

			// currency also fills the second currency view. When it is null, both views keep their
			// earlier text.
			if (mfItem.currency != null )
				o.currencySecondText.setText(mfItem.currency);
			
		} 
		return view;
	}

	@Override
	public void setup(Context _context, ListView _listView, ArrayList _data, View _header, View _footer, boolean _removeListHeader) {
		super.setup(_context, _listView, _data, _header, _footer, _removeListHeader);
	}
}
