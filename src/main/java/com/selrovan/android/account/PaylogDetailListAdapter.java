/*
 * Binds payment log detail rows for W_Account_Loan_Summary_Paylog_Detail. For each non-header
 * ListRowItem it finds or creates a PaylogDetailItemHolder in the row's tag, then copies six
 * fields into its text views: date, type, principal, interest, total and balance. Header rows pass
 * through as given.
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

public class PaylogDetailListAdapter extends SimpleListAdapter {
	
	final W_Account_Loan_Summary_Paylog_Detail paylogQueryDetail;
	
	public PaylogDetailListAdapter(
			W_Account_Loan_Summary_Paylog_Detail w_account_loan_summary_paylog_detail) {
			paylogQueryDetail = w_account_loan_summary_paylog_detail;
	}

	/**
	 * Adds nothing; it forwards all six arguments to SimpleListAdapter.setup.
	 */
	@Override
	public void setup(Context context, ListView listView, ArrayList items,
			View headerView, View footerView, boolean showIndex) {
		super.setup( context,  listView,  items, headerView,  footerView,  showIndex);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Every element of items must be a ListRowItem or this cast throws.
		ListRowItem li = (ListRowItem)items.get(position);
		PaylogDetailItemHolder holder = null;
		
		if( !li.IsListHeader() )
		{
			// A null tag means the row has no holder yet, so its six views are looked up once and
			// the holder is stored for later binds.
			holder = (PaylogDetailItemHolder)convertView.getTag();
		
			if (holder == null) {
				holder = new PaylogDetailItemHolder(this,
					(TextView) convertView.findViewById(R.id.txtTRNDATE),
					(TextView) convertView.findViewById(R.id.txtTRNTYPE),
					(TextView) convertView.findViewById(R.id.txtLNPRIAMTX),
					(TextView) convertView.findViewById(R.id.txtINTAMT),
					(TextView) convertView.findViewById(R.id.txtTOTAL),
					(TextView) convertView.findViewById(R.id.txtLNBALX)
			);
				convertView.setTag(holder);
			}
		}
		// holder is only set for non-header rows, so this second check keeps header rows away from
		// the setText calls.
		if( !li.IsListHeader() )
		{
			// Null fields clear their views, so recycled rows show no stale text.
			if (  li.trnDate  != null)
				holder.trnDateView.setText( li.trnDate  );
			else
				holder.trnDateView.setText("");
			if ( li.trnType  != null)
				holder.trnTypeView.setText( li.trnType  );
			else
				holder.trnTypeView.setText("");
			if ( li.principal   != null)
				holder.principalView.setText( li.principal );
			else
				holder.principalView.setText("");
			if (li.interest  != null)
				holder.interestView.setText( li.interest );
			else
				holder.interestView.setText("");
			if (  li.total  != null)
				holder.totalView.setText( li.total );
			else
				holder.totalView.setText("");
			if ( li.balance  != null)
				holder.balanceView.setText( li.balance );
			else
				holder.balanceView.setText("");
		}
		return convertView;
	}
}
