/*
 * Fills rows of the bill list for an Account_Crd_NonoutBill screen. SimpleListAdapter supplies the
 * items list and the row view, so getItemView only binds data. Header items are returned
 * untouched. Every other row gets a cached NonoutBillViewHolder, has its text fields set, and has
 * its installments button wired to select that row on the bill screen.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class NonoutBillListAdapter extends SimpleListAdapter {

	final Account_Crd_NonoutBill bill;

	public NonoutBillListAdapter(final Account_Crd_NonoutBill bill) {
		this.bill = bill;
	}
	
	@Override
	public View getItemView(final int position, View view, ViewGroup parent) {
		BillItem listItem = (BillItem)items.get(position);
		NonoutBillViewHolder nonoutBillListHolder = null;
		if (!listItem.IsListHeader())
		{
			// view is used without a null check, so this code expects SimpleListAdapter to pass an
			// inflated row. The holder is built once per row view and kept in its tag.
			nonoutBillListHolder = (NonoutBillViewHolder) view.getTag();
			if (nonoutBillListHolder == null)
			{
				nonoutBillListHolder = new NonoutBillViewHolder(this, 
												(TextView) view.findViewById(R.id.PURCHASE_DATE), 
												(TextView) view.findViewById(R.id.ACCOUNT_DATE), 
												(TextView) view.findViewById(R.id.CARD_NO), 
												(TextView) view.findViewById(R.id.PURCHASE_AMT), 
												(TextView) view.findViewById(R.id.MERCHANT_NAME),
												(TextView) view.findViewById(R.id.btnInstallments));
				view.setTag(nonoutBillListHolder);
			}
		}
		if (!listItem.IsListHeader())
		{
			if (listItem.purchaseDate != null)
			{
				nonoutBillListHolder.purchaseDate.setText(listItem.purchaseDate);
			}
			if (listItem.accountDate != null)
			{
				nonoutBillListHolder.accountDate.setText(listItem.accountDate);
			}
			if (listItem.cardNo != null)
			{
				nonoutBillListHolder.cardNo.setText(listItem.cardNo);
			}
			if (listItem.purchaseAmt != null)
			{
				nonoutBillListHolder.purchaseAmount.setText(listItem.purchaseAmt);
			}
			if (listItem.merchantName != null)
			{
				nonoutBillListHolder.merchantName.setText(listItem.merchantName);
			}
			
			// A new listener is made on every bind and captures the current position, so a
			// recycled row's button always selects the item it now shows.
			NonoutBillClickListener2 onClick = new NonoutBillClickListener2(this, position);
			// The bill screen sets up the button itself from the purchase amount and the listener.
			bill.setupPayButton(nonoutBillListHolder.installmentsButton, listItem.purchaseAmt, onClick);
		}
		return view;
	}
	
	@Override
	public void setup(Context context, ListView list, ArrayList items, View scrollView, View scrollParent, boolean single) {
	    // Only forwards to SimpleListAdapter.setup and adds no behavior.
	    super.setup(context, list, items, scrollView, scrollParent, single);
	}
}
