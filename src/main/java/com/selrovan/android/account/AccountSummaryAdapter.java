package com.selrovan.android.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class  AccountSummaryAdapter extends SimpleListAdapter {

	final K_Account_Summary summary;
	public AccountSummaryAdapter(K_Account_Summary _summary) { summary = _summary;}
	
	@Override public View getItemView(int position, View _view, ViewGroup parent) 
	{
		View view = _view;
		AccountSummaryItem b = (AccountSummaryItem)items.get(position);
		AccountSummaryViewHolder holder = null;
		
		// The holder is built once per row view and kept in its tag. Header rows get none.
		if (!b.IsListHeader()) {
			holder = (AccountSummaryViewHolder) view.getTag();
			
			if (holder == null) {
				holder = new AccountSummaryViewHolder(this,
						(TextView) view.findViewById(R.id.textViewACCTTYPE),
						(TextView) view.findViewById(R.id.textViewCCYCD),
						(TextView) view.findViewById(R.id.textViewACCTBALX)
						);
				view.setTag(holder);
			}
		} 
		
		if (!b.IsListHeader()) {
			// The account type is only written on the first row of each group.
			if (position == 0){
				if (b.accountType != null ) {
					holder.accountTypeText.setText(b.accountType);
				}
			} else {
				// Compared with the entry just above; a null type above counts as a new group.
				// Types A, A, B write the label on rows 0 and 2 only. Rows that continue a group
				// clear the label, so a reused view shows no earlier text.
				AccountSummaryItem lastSchItem = (AccountSummaryItem) items.get(position-1);
				
				if (lastSchItem.accountType == null || !lastSchItem.accountType.equals(b.accountType)) {
					if (b.accountType != null ) {
						holder.accountTypeText.setText(b.accountType);
					}
				} else {
					holder.accountTypeText.setText("");
				}
			}
			
			if (b.currency != null )
				holder.currencyText.setText(b.currency);
			else
				holder.currencyText.setText("");
			
			if (b.balance != null )
				holder.balanceText.setText(b.balance);
			
		} 
		return view;
	}

	@Override
	public void setup(Context _context, ListView _listView, ArrayList _data, View _header, View _footer, boolean _removeListHeader) {
		super.setup(_context, _listView, _data, _header, _footer, _removeListHeader);
	}
}
