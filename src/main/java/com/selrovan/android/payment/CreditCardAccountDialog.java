package com.selrovan.android.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * Builds and shows a list dialog of credit-card accounts for the bill screen. showAccountList
 * inflates the list layout, feeds the items to a CreditCardAccountAdapter, wires item taps to
 * CreditCardAccountClickListener, and keeps the shown AlertDialog so that listener can dismiss it.
 */
public class CreditCardAccountDialog extends AlertDialog.Builder {
	Context									context;
	/**
	 * Created in the field initializer with this builder as owner, so the adapter exists before
	 * the constructor body runs.
	 */
	CreditCardAccountAdapter				adapter	= new CreditCardAccountAdapter(
														this);
	K_Transaction_Pay_CreditCard_Bill		bill;
	AlertDialog								dialog;
	ArrayList								items;

	public CreditCardAccountDialog(
			final Context context,
			final K_Transaction_Pay_CreditCard_Bill bill,
			final ArrayList items) {
		super(context);
		this.context = context;
		this.bill = bill;
		this.items = items;
	}

	public void showAccountList() {
		final View view = LayoutInflater.from(this.context).inflate(
			R.layout.srv_bons_area_dlg,
			null);
		final ListView listView = (ListView) view.findViewById(R.id.list);

		setView(view);

		final CreditCardDialogCancelListener listener = new CreditCardDialogCancelListener(
			this);
		// The only button, labelled Cancel, uses a listener whose cases take no action;
		// AlertDialog closes itself after a button click.
		setTitle(" ").setPositiveButton("取消", listener);
		this.adapter.setData(this.context, this.items);
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(new CreditCardAccountClickListener(this));
		// show() both builds and displays the dialog. Storing it lets the item-click listener
		// dismiss it, and each call creates a new dialog that replaces this field.
		this.dialog = show();
		this.adapter.notifyDataSetChanged();
	}
}
