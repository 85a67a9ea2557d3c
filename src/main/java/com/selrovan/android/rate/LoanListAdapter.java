/*
 * List adapter that fills loan list rows from LoanItem entries, caching a LoanHolder in each row
 * view's tag and returning header items unchanged.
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

public class LoanListAdapter extends SimpleListAdapter {
	final Fin_Info_Loan screen;
	
	public LoanListAdapter(Fin_Info_Loan screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public View getItemView(int index, View v,
			ViewGroup p) { // custom view
		LoanItem item = (LoanItem) items.get(index);
		LoanHolder order = null;
		
		if (!item.IsListHeader()) {
			order = (LoanHolder) v.getTag();
			if (order == null) {
				order = new LoanHolder(this,
						(TextView) v.findViewById(R.id.DTYPE), //type
						(TextView) v.findViewById(R.id.RATE) //rate
				);
				v.setTag(order);
			}
		}
		
		if (!item.IsListHeader()) {
			// The type is shown as it is and the rate with a trailing percent sign, so a rate of
			// 2.5 shows as "2.5%". A null field keeps the recycled view's old text.
			if(item.type != null) order.typeView.setText(item.type);
			if(item.rate != null) {
				String tmpStr= "" + item.rate + "%";
				if(tmpStr != null) order.rateView.setText(tmpStr);
			}
		}
		return v;
	}
	
	@Override
	public void setup(Context context, ListView listView, ArrayList arraylist, View headView, View footView, boolean swipe) {
		super.setup(context, listView, arraylist, headView, footView, swipe);
	}
}
