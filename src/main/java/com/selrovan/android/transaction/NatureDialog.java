/*
 * Builds and shows a picker dialog of ExchangeNatureItem entries. display() inflates the shared
 * list layout, binds the adapter, attaches the item listener and shows the dialog. The AlertDialog
 * is stored in dialog so that a pick can close it after setLegalType passes the chosen code and
 * name to transaction.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class NatureDialog extends AlertDialog.Builder {
	AlertDialog dialog;
	NatureListAdapter adapter;
	W_Transaction_FRXTransfer_FTN transaction;
	ArrayList items;
	Context context;

	public NatureDialog(Context context, W_Transaction_FRXTransfer_FTN tr,
			ArrayList items) {
		super(context);
		this.adapter = new NatureListAdapter(this);
		this.context = context;
		this.transaction = tr;
		this.items = items;
	}

	public void display() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View mainView = inflater
				.inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
		ListView listView = (ListView) mainView.findViewById(R.id.list);
		this.setView(mainView);
		setTitle("結匯性質分類").setPositiveButton("取消",
				new NatureCancelListener(this));
		// This must precede setAdapter, because the adapter's getCount reads items and fails while
		// items is null.
		this.adapter.setData(this.context, this.items);
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(new NatureItemClickListener(this));
		// The dialog is stored here so NatureItemClickListener can dismiss it after a pick.
		this.dialog = show();
		this.adapter.notifyDataSetChanged();
	}
}
