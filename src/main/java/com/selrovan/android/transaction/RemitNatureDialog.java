/*
 * Builds and shows a list dialog of TransferPair choices for the FTF screen. showDialog inflates
 * the shared list layout, sets the title and a cancel button, and binds RemitNatureAdapter and
 * RemitNatureItemClickListener to the list. The shown AlertDialog is kept so the item listener can
 * close it.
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

public class RemitNatureDialog extends AlertDialog.Builder {
	
	Context context;
	W_Transaction_FRXTransfer_FTF screen;
	ArrayList items;
	AlertDialog dialog;
	RemitNatureAdapter adapter;		
	
	public RemitNatureDialog(Context context, W_Transaction_FRXTransfer_FTF screen, ArrayList items) {
		super(context);
		adapter = new RemitNatureAdapter(this);
		this.context = context;
		this.screen = screen;
		this.items = items;
	}
	
	public void showDialog() {
		final LayoutInflater layoutInflater;
    	layoutInflater = LayoutInflater.from(context);
    	View v = layoutInflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg , null);
		ListView listView = (ListView) v.findViewById(R.id.list);
		this.setView (v);
		
		DialogInterface.OnClickListener buttonListener = new RemitNatureCancelListener(this);
		this.setTitle("匯款性質分類").setPositiveButton("取消", buttonListener);
		
		adapter.setData(context, this.items);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new RemitNatureItemClickListener(this));
		
				
		// Keeping the shown dialog is what lets RemitNatureItemClickListener dismiss it; before
		// this line the field is null.
		this.dialog = this.show();
		adapter.notifyDataSetChanged() ;
		
	}
}
