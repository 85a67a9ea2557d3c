/*
 * Switches the deposit query screen to its ntdItems tab: it highlights ntdButton, dims frxButton,
 * refills displayedItems with the entries of ntdItems and refreshes the adapter.
 */
package com.selrovan.android.transaction;

import android.view.View;

import com.selrovan.android.R;

class AllTabClickListener
	implements android.view.View.OnClickListener
{

	final W_Transaction_Query_MyCT owner;

	AllTabClickListener(W_Transaction_Query_MyCT w_transaction_query_myct)
	{
		owner = w_transaction_query_myct;
	}

	public void onClick(View view)
	{
		owner.ntdSelected = true;
		owner.ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.frxButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.displayedItems.clear();
		for (int i = 0; i < owner.ntdItems.size(); i++)
			owner.displayedItems.add(owner.ntdItems.get(i));

		// A list left with exactly one entry is cleared, so the tab then shows no rows at all.
		if (owner.displayedItems.size() == 1)
			owner.displayedItems.clear();
		owner.adapter.notifyDataSetChanged();
	}
}
