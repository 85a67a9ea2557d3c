/*
 * Shows a deposit-period dialog for K_Transaction_FundToCT and reports the chosen row. showPeriods
 * inflates the layout, sets the title and cancel button, and gives CtPeriodAdapter the periods
 * list. The adapter reads the dialog's fixRate to decide which rate each row shows. The dialog is
 * then shown and kept so that the click listener can dismiss it.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class CtPeriodDialog extends AlertDialog.Builder {
	Context context;
	K_Transaction_FundToCT transaction;
	ArrayList periods;
	/**
	 * Selects the fixed rate when true and the floating rate when false; it is read by
	 * CtPeriodAdapter.getView.
	 */
	Boolean fixRate = false;
	/**
	 * Stays null until show() returns, so the click listener checks it before dismissing.
	 */
	AlertDialog dialog;
	CtPeriodAdapter adapter = new CtPeriodAdapter(this);

	public CtPeriodDialog(Context context,
			K_Transaction_FundToCT transaction, ArrayList periods,
			Boolean fixRate) {
		super(context);
		this.context = context;
		this.transaction = transaction;
		this.periods = periods;
		this.fixRate = fixRate;
	}

	public void showPeriods() {
		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View dialogView = inflater.inflate(R.layout.srv_bons_area_dlg, null);
		ListView list = (ListView) dialogView.findViewById(R.id.list);
		setView(dialogView);

		CtPeriodDialogCancelListener cancelListener = new CtPeriodDialogCancelListener(
				this);
		setTitle("定存期別").setPositiveButton("取消", cancelListener);

		adapter.setData(context, periods);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new CtPeriodItemClickListener(this));

		dialog = this.show();
		// Makes the list redraw from periods after the dialog appears.
		adapter.notifyDataSetChanged();
	}
}
