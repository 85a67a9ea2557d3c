/*
 * Fills the fund transaction list for a K_Account_MF_Summary. getItemView reads the LogItem at the
 * position, and on a row view's first use it builds and tags a holder over the date, type and name
 * views. It then writes those three fields. Header entries are returned unchanged, and setup
 * defers entirely to the base class.
 */
package com.selrovan.android.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class MfTransactionAdapter extends SimpleListAdapter {

	final K_Account_MF_Summary summary;
	public MfTransactionAdapter(K_Account_MF_Summary _summary) {summary = _summary;}
	
	@Override public View getItemView(int position, View _view, ViewGroup parent) 
	{
		View view = _view;
		// Every entry in items must be a LogItem; other types fail the cast.
		LogItem logItem = (LogItem)items.get(position);
		MfTransactionViewHolder holder = null;
		
		if (!logItem.IsListHeader()) {
			holder = (MfTransactionViewHolder) view.getTag();
			
			if (holder == null) {
				holder = new MfTransactionViewHolder(this,
						(TextView) view.findViewById(R.id.textViewTRNDATE),
						(TextView) view.findViewById(R.id.textViewMFTRNCD),
						(TextView) view.findViewById(R.id.textViewMFNAME)
					);
				// The tag lets a recycled view reuse its holder instead of searching its children
				// again.
				view.setTag(holder);
			}
		} 
		
		if (!logItem.IsListHeader()) {
			// A null field clears its view, so a reused view shows no earlier text.
			if (logItem.trnDate != null )
				holder.dateText.setText(logItem.trnDate);
			else
				holder.dateText.setText("");
			
			if (logItem.trnType != null )
				holder.typeText.setText(logItem.trnType);
			else
				holder.typeText.setText("");
				
			if (logItem.fundName != null )
				holder.nameText.setText(logItem.fundName);
			else
				holder.nameText.setText("");
		} 
		
		// Each row shows only date, type and name; MfTransactionItemClickListener fills the full
		// detail page from the same kind of entry.
		return view;
	}

	@Override
	public void setup(Context _context, ListView _listView,
			ArrayList _data, View _header, View _footer,
			boolean _removeListHeader) {
		super.setup(_context, _listView, _data, _header, _footer, _removeListHeader);
	}
}
