/*
 * List adapter that fills rows of the FixedD rate list from FixedRateItem2 entries. It receives
 * each row view already created, attaches a SavingsDtHolder to the view's tag once, and writes the
 * three fields through that holder. Header items get no holder and are returned unchanged.
 */
package com.selrovan.android.rate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class SavingsDtListAdapter extends SimpleListAdapter {
	final Fin_Info_Int_FixedD screen;
	
	public SavingsDtListAdapter(Fin_Info_Int_FixedD screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public View getItemView(int index, View v,
			ViewGroup p) { // custom view
		FixedRateItem2 item = (FixedRateItem2) items.get(index);
		SavingsDtHolder order = null;
		
		// A holder is built only the first time a row view is seen, and recycled views reuse the
		// one in their tag.
		if (!item.IsListHeader()) {
			order = (SavingsDtHolder) v.getTag();
			if (order == null) {
				order = new SavingsDtHolder(this,
						(TextView) v.findViewById(R.id.PERIOD),
						(TextView) v.findViewById(R.id.FIXRATE),
						(TextView) v.findViewById(R.id.FLEXIBLERATE)
				);
				v.setTag(order);
			}
		}
		
		if (!item.IsListHeader()) {
			// A null field leaves the view's existing text, which on a recycled row is the
			// previous row's value.
			if(item.period != null) order.periodView.setText(item.period);
			if(item.fixedRate != null) {
				// Rates get a percent sign appended, so a flexibleRate of 0.8 shows as "0.8%".
				String tmpStr= "" + item.fixedRate + "%";
				if(tmpStr != null) order.fixedRateView.setText(tmpStr);
			}
			if(item.flexibleRate != null) {
				String tmpStr= "" + item.flexibleRate + "%";
				if(tmpStr != null) order.flexibleRateView.setText(tmpStr);
			}
		}
		return v;
	}
	
	@Override
	public void setup(Context context, ListView listView, ArrayList arraylist, View headView, View footView, boolean swipe) {
		super.setup(context, listView, arraylist, headView, footView, swipe);
	}
}
