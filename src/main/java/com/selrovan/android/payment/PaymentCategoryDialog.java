/*
 * Builds and shows a list dialog of payment categories for the tax-bill screen. showCategoryList
 * inflates a layout containing a ListView and fills the adapter with the given categories. It then
 * adds a cancel button and an item-click listener, both built on this builder.
 */
package com.selrovan.android.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class PaymentCategoryDialog extends AlertDialog.Builder {

	AlertDialog dialog;
	TaxBillListAdapter adapter = new TaxBillListAdapter(this);
	Context context;

	K_Transaction_Pay_Tax_Bill tb;
	ArrayList categories;

	public PaymentCategoryDialog(Context context, K_Transaction_Pay_Tax_Bill tb, ArrayList categories) {
		super(context);
		this.context = context;
		this.tb = tb;
		this.categories = categories;
	}

	public void showCategoryList() {
		LayoutInflater factory = LayoutInflater.from(context);
		final View listView = factory.inflate(R.layout.srv_bons_area_dlg, null);
		
		ListView lv = (ListView) listView.findViewById(R.id.list);

		PaymentCategoryCancelListener cancelListener = new PaymentCategoryCancelListener(this);

		this.setView(listView);
		setTitle("繳款類別").setPositiveButton("取消", cancelListener);

		adapter.setData(context, categories);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new ItemClickDismissListener(this));

		// show() creates and displays the AlertDialog. The result is kept in dialog so other code
		// can close it, and the list is refreshed afterwards.
		dialog = show();
		adapter.notifyDataSetChanged();
	}
}
