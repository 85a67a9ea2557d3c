/*
 * Binds pay log rows for K_Account_Loan_Summary. Each non-header item is an InvestmentItem whose
 * trade date, trade code and fund name fill a LoanPaylogViewHolder, which is cached on the row
 * view's tag. Header rows are returned untouched.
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

public class LoanPaylogAdapter extends SimpleListAdapter
{
	final K_Account_Loan_Summary summary;

	public LoanPaylogAdapter(K_Account_Loan_Summary context)
	{
		super();
		summary = context;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		LoanPaylogViewHolder holder = null;
		// Every item in the list must be an InvestmentItem, or this cast throws.
		InvestmentItem item = (InvestmentItem) items.get(position);
		if (!item.IsListHeader())
		{
			// A recycled row returns the holder from its first bind; only a fresh row builds and
			// stores one, so findViewById runs once per view.
			holder = (LoanPaylogViewHolder) convertView.getTag();
			if (holder == null)
			{
				holder = new LoanPaylogViewHolder(this, 
						(TextView) convertView.findViewById(R.id.textViewTRNDATE), 
						(TextView) convertView.findViewById(R.id.textViewMFTRNCD), 
						(TextView) convertView.findViewById(R.id.textViewMFNAME));
				convertView.setTag(holder);
			}
		}
		// Header rows are returned as passed in, with no binding.
		if (item.IsListHeader()) {
		}
		else {
			// A null field clears its view, so a recycled row shows no earlier text.
			if (item.tradeDate != null) {
				holder.dateView.setText(item.tradeDate);
			}
			if (item.tradeCode != null) {
				holder.codeView.setText(item.tradeCode);
			} else {
				holder.codeView.setText("");
			}
			if (item.fundName != null) {
				holder.nameView.setText(item.fundName);
			} else {
				holder.nameView.setText("");
			}
		}
		return convertView;
	}

	/**
	 * Forwards every argument unchanged to SimpleListAdapter.setup.
	 */
	@Override
	public void setup(Context context, ListView parentList, ArrayList data, View headerView,
			View footerView, boolean islongClickEnable)
	{
		super.setup(context, parentList, data, headerView, footerView, islongClickEnable);
	}
}
