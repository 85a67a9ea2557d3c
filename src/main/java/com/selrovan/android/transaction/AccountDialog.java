/*
 * Builds and shows a list dialog for choosing an outgoing account on a
 * W_Transaction_FRXTransfer_NTF screen. showDialog wires an AccountAdapter2 over the items list
 * and an AccountItemClickListener; the listener reads the same items, writes the choice back to
 * the transaction screen and dismisses the stored dialog.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AccountDialog extends android.app.AlertDialog.Builder
{
	Context context;
	AccountAdapter2 adapter;
	ArrayList items;
	AlertDialog dialog;
	W_Transaction_FRXTransfer_NTF transaction;

	public AccountDialog(Context context1, W_Transaction_FRXTransfer_NTF w_transaction_frxtransfer_ntf, ArrayList arraylist)
	{
		super(context1);
		adapter = new AccountAdapter2(this);
		context = context1;
		transaction = w_transaction_frxtransfer_ntf;
		items = arraylist;
	}

	public void showDialog()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
		ListView listview = (ListView)view.findViewById(R.id.list);
		setView(view);
		AccountCancelListener accountcancellistener = new AccountCancelListener(this);
		setTitle("\u81FA\u5E63\u8F49\u51FA\u5E33\u865F").setPositiveButton("\u53D6\u6D88", accountcancellistener);
		adapter.setItems(context, items);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AccountItemClickListener(this));
		// show() builds and displays the dialog; keeping the result lets the item click listener
		// dismiss it after a pick.
		dialog = show();
		adapter.notifyDataSetChanged();
	}
}
