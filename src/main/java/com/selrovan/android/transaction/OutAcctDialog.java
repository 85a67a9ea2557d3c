/*
 * Shows a dialog listing transfer-out accounts for K_Transaction_FundToCT and reports the tapped
 * row. showAccounts inflates the layout, sets the title and cancel button, and binds
 * OutAcctAdapter and the click listener. It then shows the dialog and stores the AlertDialog for
 * the listener to dismiss.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class OutAcctDialog extends AlertDialog.Builder {
	Context context;
	K_Transaction_FundToCT transaction;
	ArrayList accounts;
	/**
	 * Stays null until show() returns, so OutAcctItemClickListener checks it before dismissing.
	 */
	AlertDialog dialog;
	OutAcctAdapter adapter = new OutAcctAdapter(this);

	public OutAcctDialog(Context context,
			K_Transaction_FundToCT transaction, ArrayList accounts) {
		super(context);
		this.context = context;
		this.transaction = transaction;
		this.accounts = accounts;
	}

	public void showAccounts() {
		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View dialogView = inflater.inflate(R.layout.srv_bons_area_dlg, null);
		ListView list = (ListView) dialogView.findViewById(R.id.list);
		setView(dialogView);

		OutAcctDialogCancelListener cancelListener = new OutAcctDialogCancelListener(
				this);
		setTitle("轉出帳號").setPositiveButton("取消", cancelListener);

		adapter.setData(context, accounts);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OutAcctItemClickListener(this));

		dialog = this.show();
		// Makes the list redraw from accounts after the dialog appears.
		adapter.notifyDataSetChanged();
	}
}
