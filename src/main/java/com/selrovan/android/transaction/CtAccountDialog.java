/*
 * Shows a dialog listing accounts for K_Transaction_Query_MyCT and hands back the tapped position.
 * showAccounts inflates the layout, sets the title and cancel button, and binds CtAccountAdapter
 * and the click listener. It then shows the dialog and stores the AlertDialog so that the click
 * listener can dismiss it.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class CtAccountDialog extends AlertDialog.Builder {
	Context context;
	K_Transaction_Query_MyCT query;
	ArrayList items;
	/**
	 * Stays null until show() returns, which is why CtAccountItemClickListener checks it before
	 * dismissing.
	 */
	AlertDialog dialog;
	CtAccountAdapter adapter = new CtAccountAdapter(this);

	public CtAccountDialog(Context context,
			K_Transaction_Query_MyCT query, ArrayList items) {
		super(context);
		this.context = context;
		this.query = query;
		this.items = items;
	}

	public void showAccounts() {
		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View dialogView = inflater.inflate(R.layout.srv_bons_area_dlg, null);
		ListView list = (ListView) dialogView.findViewById(R.id.list);
		setView(dialogView);

		CtAccountDialogCancelListener cancelListener = new CtAccountDialogCancelListener(
				this);
		setTitle("定存帳號").setPositiveButton("取消", cancelListener);

		adapter.setData(context, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new CtAccountItemClickListener(this));

		dialog = this.show();
		// Makes the list redraw from items after the dialog appears.
		adapter.notifyDataSetChanged();
	}
}
