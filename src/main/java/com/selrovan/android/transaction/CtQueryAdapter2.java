/*
 * Binds fixed-deposit entries (CardListItem) on the query screen into rows, building on
 * SimpleListAdapter, which provides items and the row view passed in. Header entries pass through
 * untouched. Other rows show contract number, end date, rate and balance, and their cancel button
 * carries the entry as its tag so EarlyTerminationInfoClickListener can tell which deposit was
 * tapped.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class CtQueryAdapter2 extends SimpleListAdapter
{
	final W_Transaction_Query_MyCT owner;
	
	public CtQueryAdapter2(W_Transaction_Query_MyCT w_transaction_query_myct)
	{
		super();
		owner = w_transaction_query_myct;
	}

	/**
	 * The view is dereferenced for non-header rows, so the caller must pass an existing row view.
	 */
	public View getItemView(int i, View view, ViewGroup viewgroup)
	{
		CtViewHolder ctviewholder;
		ctviewholder = null;
		CardListItem ctentry = (CardListItem)items.get(i);
		// The holder is built once per row view and kept in its tag; header entries get no holder,
		// and no holder is read for them.
		if(!ctentry.IsListHeader()) {
			ctviewholder = (CtViewHolder) view.getTag();
			if(ctviewholder == null)
			{
				TextView textview = (TextView)view.findViewById(R.id.txtCTNO);
				TextView textview1 = (TextView)view.findViewById(R.id.txtCTEDATE);
				TextView textview2 = (TextView)view.findViewById(R.id.txtCTOIRTX);
				TextView textview3 = (TextView)view.findViewById(R.id.txtCTBALX);
				Button button = (Button)view.findViewById(R.id.btnCancel);
				ctviewholder = new CtViewHolder(this, textview, textview1, textview2, textview3, button);
				view.setTag(ctviewholder);
			}
		}
		// Each text is set only when its field is non-null, so a reused row keeps its earlier text
		// for a missing field.
		if (!ctentry.IsListHeader()) {
			String s = ctentry.contractNo;
			if (s != null) {
				TextView noView = ctviewholder.ctNoView;
				noView.setText(s);
			}
			s = ctentry.endDate;
			if (s != null)
			{
				TextView dateView = ctviewholder.ctEDateView;
				dateView.setText(s);
			}
			s = ctentry.interestRate;
			if (s != null)
			{
				TextView rateView = ctviewholder.ctOirtView;
				rateView.setText(s);
			}
			// Balance text is balance, a space, then currencyCode, and is set only when both are
			// non-null. For example, "A" and "B" give "A B".
			if (ctentry.balance != null && ctentry.currencyCode != null)
			{
				s = (new StringBuilder(
						String.valueOf(ctentry.balance))).append(
						" ").append(ctentry.currencyCode).toString();
				if (s != null)
				{
					TextView balanceView = ctviewholder.ctBalView;
					balanceView.setText(s);
				}
			}
			Button cancelButton = ctviewholder.cancelButton;
			cancelButton.setTag(ctentry);
			Button clickButton = ctviewholder.cancelButton;
			// A fresh listener replaces the button's previous one on every bind.
			EarlyTerminationInfoClickListener ctcancelclicklistener = new EarlyTerminationInfoClickListener(this);
			clickButton.setOnClickListener(ctcancelclicklistener);
		}
		return view;
	}
	/**
	 * Passes all arguments straight to SimpleListAdapter.setup.
	 */
	public void setup(Context context, ListView listview, ArrayList arraylist, View view, View view1, boolean flag)
	{
		super.setup(context, listview, arraylist, view, view1, flag);
	}
}
