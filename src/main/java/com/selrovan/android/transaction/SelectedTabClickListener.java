package com.selrovan.android.transaction;

import android.view.View;

import com.selrovan.android.R;

class SelectedTabClickListener
	implements android.view.View.OnClickListener
{

	final W_Transaction_Query_MyCT owner;

	SelectedTabClickListener(W_Transaction_Query_MyCT w_transaction_query_myct)
	{
		owner = w_transaction_query_myct;
	}

	public void onClick(View view)
	{
		// ntdSelected and the button backgrounds mark this tab. The displayed list is rebuilt from
		// frxItems, so frxItems itself is never cleared.
		owner.ntdSelected = false;
		owner.ntdButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.frxButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.displayedItems.clear();
		for (int i = 0; i < owner.frxItems.size(); i++)
			owner.displayedItems.add(owner.frxItems.get(i));

		// The first entry is the header row, so one entry means no foreign item: the list is emptied.
		if (owner.displayedItems.size() == 1)
			owner.displayedItems.clear();
		owner.adapter.notifyDataSetChanged();
	}
}
