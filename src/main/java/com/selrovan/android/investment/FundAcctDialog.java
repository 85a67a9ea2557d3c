/*
 * Builds and shows the trust-account picker dialog. It inflates the list layout, attaches an
 * AcctListAdapter over the AcctIdItem entries, and adds a click listener that asks the fund-list
 * activity to load that account's funds. The AlertDialog that is shown is kept in dialog so the
 * item listener can dismiss it.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FundAcctDialog extends AlertDialog.Builder {

	Context	context;
	AlertDialog	dialog;
	/**
	 * The adapter stays empty until displayDialog passes it the items through setItems.
	 */
	AcctListAdapter adapter = new AcctListAdapter(this);
	ArrayList	items;
	W_Transaction_Fund_FixedChg_FundList fundListActivity;
	
	public FundAcctDialog(Context parent, W_Transaction_Fund_FixedChg_FundList activity, ArrayList itemList) {
		super(parent);
		context = parent;
		fundListActivity = activity;
		items = itemList;
	}
	
	public void displayDialog() {
		LayoutInflater flater = LayoutInflater.from(context);
		View layout = flater.inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
		ListView list = (ListView)layout.findViewById(R.id.list);
		setView(layout);
		
		AcctDialogCancelListener cancelListener = new AcctDialogCancelListener(this);
		setTitle("信託帳號").setPositiveButton("取消", cancelListener);
		
		adapter.setItems(context, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AcctItemClickListener(this));
		// show() both creates and displays the dialog; storing the result is what allows
		// AcctItemClickListener to dismiss it.
		dialog = show();
		
		adapter.notifyDataSetChanged();
	}
}
