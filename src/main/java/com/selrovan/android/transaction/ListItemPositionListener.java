/*
 * Handles item clicks on the deposit query list by turning the clicked position into one counted
 * after the owner's headerCount header rows.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class ListItemPositionListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final W_Transaction_Query_MyCT owner;

	ListItemPositionListener(W_Transaction_Query_MyCT w_transaction_query_myct)
	{
		owner = w_transaction_query_myct;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		int j = i - owner.headerCount;
	}
}
