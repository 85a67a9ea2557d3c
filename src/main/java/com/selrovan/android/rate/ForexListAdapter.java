/*
 * List adapter that fills forex list rows from ForexItem entries through a ForexHolder cached in
 * each row view's tag. Header items are returned unchanged.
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

public class ForexListAdapter extends SimpleListAdapter {
	final Fin_Info_Int_Forex screen;
	
	public ForexListAdapter(Fin_Info_Int_Forex screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public View getItemView(int index, View v,
			ViewGroup p) { // custom view
		ForexItem item = (ForexItem) items.get(index);
		ForexHolder order = null;
		
		if (!item.IsListHeader()) {
			order = (ForexHolder) v.getTag();
			if (order == null) {
				order = new ForexHolder(this,
						(TextView) v.findViewById(R.id.CCYCD), //name(code)
						(TextView) v.findViewById(R.id.RATE) //rate
				);
				v.setTag(order);
			}
		}
		
		if (!item.IsListHeader()) {
			// Name and code are joined with no separator, so name "Dollar" and code "USD" show as
			// "DollarUSD". If either is null, the label keeps its previous text.
			if(item.name!= null && item.code!= null) {
				String tmpStr= "" + item.name + item.code;
				if(tmpStr != null) order.codeView.setText(tmpStr);
			}
			if(item.rate != null) {
				// Rates get a trailing percent sign.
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
