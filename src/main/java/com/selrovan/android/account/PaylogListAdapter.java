/*
 * Binds the loan payment log list for W_Account_Loan_Summary_Paylog. Each non-header PaylogItem
 * row gets a PaylogItemHolder kept in its tag. The sequence number, type name, apply date, apply
 * amount and balance fields are then written into its text views. Header items leave the row as
 * passed in.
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

public class PaylogListAdapter extends SimpleListAdapter {

	final W_Account_Loan_Summary_Paylog paylogQuery;

	public PaylogListAdapter(
			W_Account_Loan_Summary_Paylog w_account_loan_summary_paylog) {
		paylogQuery = w_account_loan_summary_paylog;
	}

	/**
	 * Only forwards to SimpleListAdapter.setup with the same arguments.
	 */
	@Override
	public void setup(Context context, ListView listView, ArrayList items,
			View headerView, View footerView, boolean showIndex) {
		super.setup(context, listView, items, headerView, footerView, showIndex);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// items must hold only PaylogItem objects for this cast to succeed.
		PaylogItem li = (PaylogItem) items.get(position);
		PaylogItemHolder holder = null;

		if (!li.IsListHeader()) {

			// A null tag marks a row without a holder; the five views are found once and cached
			// for later binds.
			holder = (PaylogItemHolder) convertView.getTag();

			if (holder == null) {
				holder = new PaylogItemHolder(this,
						(TextView) convertView.findViewById(R.id.txtLNSQNO),
						(TextView) convertView.findViewById(R.id.txtLNTYPNAME),
						(TextView) convertView

						.findViewById(R.id.txtLNAPSDATE),
						(TextView) convertView
								.findViewById(R.id.txtLNAPAMTX),
						(TextView) convertView
								.findViewById(R.id.txtLNBALX) );
				convertView.setTag(holder);
			}

		}

		// Header rows keep holder null, so this check must stay in front of the setText calls.
		if (!li.IsListHeader()) {
			// A null field clears its view, so a recycled row shows no earlier text.
			if (li.lnSeqNo != null)
				holder.lnSeqNoView.setText(li.lnSeqNo);
			else
				holder.lnSeqNoView.setText("");
			if (li.typeName != null)
				holder.typeNameView.setText(li.typeName);
			else
				holder.typeNameView.setText("");
			if (li.applyDate != null)
				holder.applyDateView.setText(li.applyDate);
			else
				holder.applyDateView.setText("");
			if (li.applyAmount != null)
				holder.applyAmountView.setText(li.applyAmount);
			else
				holder.applyAmountView.setText("");
			if (li.balance != null)
				holder.balanceView.setText(li.balance);
			else
				holder.balanceView.setText("");
		}
		
		return convertView;

	}
}
