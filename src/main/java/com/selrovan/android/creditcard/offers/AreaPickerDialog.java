/*
 * Builds and shows a dialog listing search areas for the store search screen. showDialog inflates
 * a custom layout, binds the area list through AreaAdapter and sends row taps to
 * AreaItemClickListener2. That listener writes the chosen name into the search field and dismisses
 * the dialog kept in this builder.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AreaPickerDialog extends AlertDialog.Builder {

	public AreaPickerDialog(Context context, Srv_Bons_Store_Search targetActivity, ArrayList list) {
		super(context);
		this.context = context;
		this.search = targetActivity;
		this.areas = list;
	}
	
	/**
	 * Assigned by showDialog; AreaItemClickListener2 checks it for null before dismissing.
	 */
	AlertDialog dialog;
	Context context;
	Srv_Bons_Store_Search search;
	ArrayList areas;

	AreaAdapter adapter = new AreaAdapter(this); 
	
	public void showDialog() {
		View view = LayoutInflater.from(this.context).inflate(R.layout.srv_bons_area_dlg, null);
		ListView list = (ListView)view.findViewById(R.id.list);
		
		//設定對話盒的自訂檢視。
		//Sets the custom view of the dialog.
		this.setView(view);

		AreaPickerCancelListener listener = new AreaPickerCancelListener(this);
		this.
			setTitle(" ").
			setPositiveButton("取消", listener);
		
		// Must run before setAdapter, because getCount and getView read the areas list and
		// inflater set here.
		adapter.setData(this.context, this.areas);
		list.setAdapter(adapter);
		
		AreaItemClickListener2 listener2 = new AreaItemClickListener2(this);
		list.setOnItemClickListener(listener2);
				
		//建構對話盒，並將內容與使用者介面整合在一起。
		//Build a dialog that combines the content and user interface into one.
		dialog = this.show();
		// Refreshes the rows once the dialog is showing.
		adapter.notifyDataSetChanged();
	}
}
