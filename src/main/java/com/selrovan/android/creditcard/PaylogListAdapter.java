/*
 * Binds Account_Crd_Paylog list entries to rows. SimpleListAdapter provides the row views, and
 * this class only fills them. Header items are left as given. Other rows get a PaylogViewHolder
 * stored in the view tag, then their date, memo and amount text set from the item.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class PaylogListAdapter extends SimpleListAdapter {

	final Account_Crd_Paylog screen;
	
	public PaylogListAdapter(final Account_Crd_Paylog screen) {
		this.screen = screen;
	}

	@Override
	public View getItemView(final int position, View view, ViewGroup parent) {
		PaylogViewHolder holder = null;
		PaylogItem item = (PaylogItem)items.get(position);
		if (!item.IsListHeader()) {
			// The tag is null only on a row view not bound before, so the three lookups run once
			// per row view.
			holder = (PaylogViewHolder) view.getTag();
			if (holder == null)
			{
				holder = new PaylogViewHolder(this, 
												(TextView) view.findViewById(R.id.PYMT_DATE), 
												(TextView) view.findViewById(R.id.PYMT_MEMO), 
												(TextView) view.findViewById(R.id.PYMT_AMT));
				view.setTag(holder);
			}
		}
		if (!item.IsListHeader()) {
			if (item.paymentDate != null)
			{
				holder.dateText.setText(item.paymentDate);
			}
			if (item.memo != null)
			{
				holder.memoText.setText(item.memo);
			}
			if (item.amount != null)
			{
				holder.amountText.setText(item.amount);
			}
		}
		return view;
	}
	
	@Override
	public void setup(Context context, ListView list, ArrayList items, View scrollView, View scrollParent, boolean single) {
	    // Only forwards to SimpleListAdapter.setup.
	    super.setup(context, list, items, scrollView, scrollParent, single);
	}
}
