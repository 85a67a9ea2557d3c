/*
 * Builds and shows a picker dialog of OutAccountItem entries for the outbound account. display()
 * inflates the shared list layout, binds the adapter, attaches the item listener and shows the
 * dialog. The shown AlertDialog is kept in dialog so that a pick can close it once setOutAccount
 * has passed the choice to transaction.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class OutAccountDialog2 extends AlertDialog.Builder {
	AlertDialog dialog;
	OutAccountListAdapter adapter;
	W_Transaction_FRXTransfer_FTN transaction;
	ArrayList items;
	Context context;

	public OutAccountDialog2(Context context, W_Transaction_FRXTransfer_FTN tr,
			ArrayList items) {
		super(context);
		this.adapter = new OutAccountListAdapter(this);
		this.context = context;
		this.transaction = tr;
		this.items = items;
	}

	public void display() {
		LayoutInflater li = LayoutInflater.from(this.context);
		View mainView = li.inflate(R.layout.w_transaction_fund_fundacctid_dlg,
				null);
		ListView listView = (ListView) mainView.findViewById(R.id.list);
		setView(mainView);
		setTitle("外幣轉出帳號").setPositiveButton("取消",
				new OutAccountCancelListener2(this));
		// This must come before setAdapter, because the adapter's getCount reads items and fails
		// while items is null.
		this.adapter.setData(this.context, this.items);
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(new OutAccountItemClickListener2(this));
		// The dialog is stored here so OutAccountItemClickListener2 can dismiss it.
		this.dialog = show();
		this.adapter.notifyDataSetChanged();
	}
}
