/*
 * List adapter that fills rows of the forex fixed-rate list from ForexFixedItem entries. It
 * creates a ForexFixedHolder once per row view and keeps it in the view's tag, and header items
 * are returned untouched. The code goes into the first view, the name with a percent sign into the
 * second, and the rate unchanged into the third.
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

public class ForexFixedListAdapter extends SimpleListAdapter {
	final Fin_Info_Int_Forex_Fixed screen;
	
	public ForexFixedListAdapter(Fin_Info_Int_Forex_Fixed screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public View getItemView(int index, View v,
			ViewGroup p) { // custom view
		ForexFixedItem item = (ForexFixedItem) items.get(index);
		ForexFixedHolder order = null;
		
		// Only data rows have their tag read, so a header row never needs a holder.
		if (!item.IsListHeader()) {
			order = (ForexFixedHolder) v.getTag();
			if (order == null) {
				order = new ForexFixedHolder(this,
						(TextView) v.findViewById(R.id.INTFXFIXEDPERIODID), //period
						(TextView) v.findViewById(R.id.INTFXFIXEDFIXRATE), //fix
						(TextView) v.findViewById(R.id.INTFXFIXEDFLEXIBLERATE) //float
				);
				v.setTag(order);
			}
		}
		
		if (!item.IsListHeader()) {
			// The fields start as empty strings, so these checks skip only values later set to
			// null, and a skipped field keeps a recycled view's old text.
			if(item.code!= null) order.periodView.setText(item.code);
			if(item.name != null) {
				// A name of "3.1" displays as "3.1%".
				String tmpStr= "" + item.name + "%";
				if(tmpStr != null) order.fixedRateView.setText(tmpStr);
			}
			if(item.rate != null) {
				// The rate is shown without any suffix.
				order.flexibleRateView.setText(item.rate);
			}
		}
		return v;
	}
	
	@Override
	public void setup(Context context, ListView listView, ArrayList arraylist, View headView, View footView, boolean swipe) {
		super.setup(context, listView, arraylist, headView, footView, swipe);
	}
}
