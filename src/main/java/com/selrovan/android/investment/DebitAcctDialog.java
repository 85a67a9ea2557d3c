/*
 * Builds and shows the debit account picker for the buy screen. The picker is an inflated list
 * layout with a cancel button, filled from items by a DebitAcctAdapter. Tapping a row reports the
 * choice back through DebitAcctItemClickListener.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class DebitAcctDialog extends AlertDialog.Builder {

	AlertDialog dialog;
	Context context;
	W_Transaction_Fund_Buy buy;
	ArrayList items;
	DebitAcctAdapter adapter = new DebitAcctAdapter(DebitAcctDialog.this);

	public DebitAcctDialog(Context argC, W_Transaction_Fund_Buy argB, ArrayList argI) {
		super(argC);
		this.context = argC;
		this.buy = argB;
		this.items = argI;
	}

	public void showDebitAcctDialog() {

		LayoutInflater xInflater = LayoutInflater.from(context);
		View FontDialog = xInflater.inflate(
				R.layout.w_transaction_fund_fundacctid_dlg, null);
		ListView xListView = (ListView) FontDialog.findViewById(R.id.list);
		this.setView(FontDialog);

		DebitAcctCancelListener xDL = new DebitAcctCancelListener(DebitAcctDialog.this);
		setTitle("扣款帳號").setPositiveButton("取消", xDL);

		adapter.setItems(context, items);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new DebitAcctItemClickListener(DebitAcctDialog.this));
		// show() returns the created dialog. It is kept here so the item click listener can
		// dismiss it once a row is chosen.
		dialog = show();

		adapter.notifyDataSetChanged();

	}
}
