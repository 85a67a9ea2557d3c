/*
 * Builds and shows a picker dialog listing TransferItem entries. display() inflates the shared
 * list layout, wires the adapter and the item listener, and then shows the dialog. The shown
 * AlertDialog is kept in dialog so the item listener can close it after a pick, which reports the
 * chosen account back to transaction.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class CurrencyDialog extends AlertDialog.Builder {
	AlertDialog dialog;
	CurrencyListAdapter3 adapter;
	W_Transaction_FRXTransfer_FTN transaction;
	ArrayList items;
	Context context;

	public CurrencyDialog(Context context, W_Transaction_FRXTransfer_FTN tr, ArrayList items) {
		super(context);
		adapter = new CurrencyListAdapter3(this);
		this.context = context;
		transaction = tr;
		this.items = items;
	}

	public void display() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View mainView = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
		ListView listView = (ListView) mainView.findViewById(R.id.list);
		setView(mainView);
		setTitle("外幣幣別").setPositiveButton("取消", new CurrencyCancelListener(this));

		// This must come before setAdapter, because the adapter's getCount reads items and fails
		// while items is still null.
		adapter.setData(this.context, items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new CurrencyItemClickListener2(this));

		// The result of show() is stored so the item click listener has a dialog to dismiss.
		this.dialog = show();

		adapter.notifyDataSetChanged();
	}
}
