/*
 * Binds loan account rows for K_Account_Loan_Summary. Each non-header LoanAccountItem writes its
 * account id, balance and pay amount into a LoanAccountViewHolder cached on the row view's tag.
 * That holder also carries the detail and pay log buttons, whose listeners read the account id
 * text set here, so the buttons act on whatever this method last bound. Header rows get no holder
 * and are returned as passed in.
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

public class LoanAccountAdapter extends SimpleListAdapter
{
	final K_Account_Loan_Summary summary;

	public LoanAccountAdapter(K_Account_Loan_Summary context)
	{
		super();
		summary = context;
	}

	@Override
	public View getItemView(int pos, View convertView, ViewGroup parent)
	{
		LoanAccountViewHolder holder = null;
		LoanAccountItem rowItem = (LoanAccountItem) items.get(pos);
		if (!rowItem.IsListHeader())
		{
			// convertView is used without a null check, so the caller must pass an inflated row. A
			// recycled row returns the holder stored on its first bind; a new row gets null and
			// builds its holder once.
			holder = (LoanAccountViewHolder) convertView.getTag();
			if (holder == null)
			{
				holder = new LoanAccountViewHolder(this, 
						(TextView) convertView.findViewById(R.id.textViewACCTID),
						(TextView) convertView.findViewById(R.id.textViewACTBAL), 
						(TextView) convertView.findViewById(R.id.textViewPAYAMT), 
						(TextView) convertView.findViewById(R.id.btnLoanPayDetail), 
						(TextView) convertView.findViewById(R.id.btnLoanPaylog));
				convertView.setTag(holder);
			}
		}
		// Header rows skip binding, which is why holder may stay null above.
		if (rowItem.IsListHeader()) {
		}
		else {
			// A null field clears the text left by a recycled row.
			if (rowItem.acctId != null) {
				holder.acctIdView.setText(rowItem.acctId);
			} else {
				holder.acctIdView.setText("");
			}
			if (rowItem.balance != null) {
				holder.balanceView.setText(rowItem.balance);
			} else {
				holder.balanceView.setText("");
			}
			if (rowItem.payAmount != null) {
				holder.payAmountView.setText(rowItem.payAmount);
			} else {
				holder.payAmountView.setText("");
			}
		}
		return convertView;
	}

	/**
	 * Forwards every argument unchanged to SimpleListAdapter.setup.
	 */
	@Override
	public void setup(Context c, ListView resultList, ArrayList data, View headerView, View footerView, boolean b)
	{
		super.setup(c, resultList, data, headerView, footerView, b);
	}
}
