/*
 * Builds and shows the maturity-setting picker for K_Transaction_FundToCT. showDialog binds
 * MaturityOptionAdapter to the option strings and wires MaturityItemClickListener to report the
 * tapped position to the screen. It stores the shown dialog so that listener can dismiss it. "取消"
 * only closes the dialog.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class MaturitySettingDialog extends
AlertDialog.Builder {
	AlertDialog dialog;
	MaturityOptionAdapter adapter;
	K_Transaction_FundToCT screen;
	ArrayList items;
	Context context;

	public MaturitySettingDialog(Context context,
			K_Transaction_FundToCT screen, ArrayList items) {
		super(context);
		this.adapter = new MaturityOptionAdapter(this);
		this.context = context;
		this.screen = screen;
		this.items = items;
	}

	public void showDialog() {
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		View layout = layoutinflater.inflate(R.layout.srv_bons_area_dlg,
				null);
		ListView list = (ListView) layout.findViewById(R.id.list);
		// All builder settings are applied before show() below, because the builder reads them
		// only when it creates the dialog.
		setView(layout);
		// 定義按鍵事件
		DialogInterface.OnClickListener clickListener = new MaturityCancelDialogListener(
				this);
		setTitle("到期設定");
		setPositiveButton("取消", clickListener);
		adapter.bind(context, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new MaturityItemClickListener(this));
		// dialog stays null until this point; the item listener checks for null before dismissing.
		dialog = show();
		adapter.notifyDataSetChanged();
	}
}
