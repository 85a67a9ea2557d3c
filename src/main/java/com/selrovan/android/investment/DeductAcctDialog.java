/*
 * Builds and shows the deduction-account picker dialog. It inflates the list layout, attaches a
 * DeductAcctListAdapter over the ChargeSettings items, and adds a click listener that reports the
 * chosen account to the fixed-charge activity. The AlertDialog that is shown is kept in dialog so
 * the item listener can dismiss it.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class DeductAcctDialog extends AlertDialog.Builder {

	Context	context;
	AlertDialog	dialog;
	/**
	 * The adapter stays empty until displayDialog passes it the items through setItems.
	 */
	DeductAcctListAdapter adapter = new DeductAcctListAdapter(this);
	ArrayList	items;
	W_Transaction_Fund_FixedChg activity;
	
	public DeductAcctDialog(Context parent, W_Transaction_Fund_FixedChg activity2, ArrayList itemList) {
		super(parent);
		context = parent;
		this.activity = activity2;
		items = itemList;
	}
	
	public void displayDialog() {
		LayoutInflater flater = LayoutInflater.from(context);
		View layout = flater.inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
		ListView list = (ListView)layout.findViewById(R.id.list);
		setView(layout);
		
		DeductAcctCancelListener cancelListener = new DeductAcctCancelListener(this);
		setTitle("扣款帳號").setPositiveButton("取消", cancelListener);
		
		adapter.setItems(context, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new DeductAcctItemClickListener(this));
		// show() both creates and displays the dialog; storing the result is what allows the item
		// click listener to dismiss it.
		dialog = show();
		
		adapter.notifyDataSetChanged();
	}
}
