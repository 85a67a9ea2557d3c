/*
 * Fills loan summary rows for W_Account_Loan_Summary_Detail on top of SimpleListAdapter. Each
 * non-header LoanDetailItem gets a LoanSummaryItemHolder cached in its row's tag, and its eight
 * text fields are copied into the holder's views. Header items are returned as passed in,
 * untouched.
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

public class LoanSummaryListAdapter extends SimpleListAdapter {
	
	final W_Account_Loan_Summary_Detail loanQueryDetail;

	public LoanSummaryListAdapter(
			W_Account_Loan_Summary_Detail w_account_loan_summary_detail) {
			loanQueryDetail = w_account_loan_summary_detail;
	}

	/**
	 * Only passes its arguments through to SimpleListAdapter.setup unchanged.
	 */
	@Override
	public void setup(Context context, ListView listView, ArrayList items,
			View headerView, View footerView, boolean showIndex) {
		super.setup( context,  listView,  items, headerView,  footerView,  showIndex);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// The cast requires every element of items to be a LoanDetailItem.
		LoanDetailItem li = (LoanDetailItem)items.get(position);
		LoanSummaryItemHolder holder = null;
		
		if( !li.IsListHeader() )
		{
			// A null tag means no holder yet, so the eight views are looked up once and the holder
			// is stored for later binds of the same view.
			holder = (LoanSummaryItemHolder)convertView.getTag();
		
			if (holder == null) {
				holder = new LoanSummaryItemHolder(this,
					(TextView) convertView.findViewById(R.id.txtLNSQNO),
					(TextView) convertView.findViewById(R.id.txtLNINTPRTX),
					(TextView) convertView.findViewById(R.id.txtLNINTAMTX),
					(TextView) convertView.findViewById(R.id.txtLNPRIAMTX),
					(TextView) convertView.findViewById(R.id.txtSUBTOTAL),
					(TextView) convertView.findViewById(R.id.txtTOTAL),
					(TextView) convertView.findViewById(R.id.txtKEYDATE),
					(TextView) convertView.findViewById(R.id.txtLNTYPNAME)
			);
				convertView.setTag(holder);
			}
		}
		// The same header test runs again because holder stays null for header rows; only
		// non-header rows reach the setText calls.
		if( !li.IsListHeader() )
		{
			// A null field clears its view, so a recycled row shows no earlier text.
			if (  li.lnSeqNo != null)
				holder.lnSeqNoView.setText( li.lnSeqNo  );
			else
				holder.lnSeqNoView.setText("");
			if ( li.interestPaid != null )
				holder.interestPaidView.setText( li.interestPaid  );
			else
				holder.interestPaidView.setText("");
			if ( li.interestAmount  != null)
				holder.interestAmountView.setText( li.interestAmount);
			else
				holder.interestAmountView.setText("");
			if (li.principalAmount != null)
				holder.principalView.setText( li.principalAmount );
			else
				holder.principalView.setText("");
			if (  li.subtotal  != null)
				holder.subtotalView.setText( li.subtotal );
			else
				holder.subtotalView.setText("");
			if ( li.total  != null)
				holder.totalView.setText( li.total);
			else
				holder.totalView.setText("");
			if (  li.keyDate != null)
				holder.keyDateView.setText( li.keyDate);
			else
				holder.keyDateView.setText("");
			if (  li.typeName != null)
				holder.typeNameView.setText( li.typeName);
			else
				holder.typeNameView.setText("");
		}
		
		// The same convertView is returned for header and non-header rows alike; no new view is
		// made here.
		return convertView;

	}

}
