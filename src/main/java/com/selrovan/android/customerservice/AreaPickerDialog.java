/*
 * Builds and shows the area picker: showPicker inflates the list frame and gives the adapter the
 * same items list the click listener reads. It keeps the shown AlertDialog in dialog so that a row
 * click can dismiss it.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AreaPickerDialog extends AlertDialog.Builder {
	Context context;
	Srv_Bons_Brnch branch;
	ArrayList items;
	AreaPickerAdapter adapter = new AreaPickerAdapter(this);
	AlertDialog dialog;	

	public AreaPickerDialog(Context context, Srv_Bons_Brnch branch, ArrayList items) {
		super(context);
		this.context = context;
		this.branch = branch;
		this.items = items;
	}

	public void showPicker() {
    	View frame = LayoutInflater.from(this.context).inflate(R.layout.srv_bons_area_dlg, null);				    	
    	ListView listView = (ListView)frame.findViewById(R.id.list);	
    	
		setView(frame);
    	
		// setTitle and setPositiveButton return this builder, so builder is the same object as
		// this.
		AlertDialog.Builder builder = setTitle(" ").setPositiveButton("取消", new AreaPickerCancelListener(this));

		this.adapter.setData(this.context, this.items);
		listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AreaPickerItemClickListener(this));		
		dialog = builder.show();
		
		this.adapter.notifyDataSetChanged();		
	}
}
