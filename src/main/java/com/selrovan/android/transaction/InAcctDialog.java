/*
 * Builds and shows the transfer-in account picker. It inflates the dialog layout, wires a Cancel
 * button, the list adapter and the item listener, then shows the dialog. The shown AlertDialog is
 * kept in dialog so InAcctItemClickListener can dismiss it after a pick, and bank receives the
 * chosen position.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class InAcctDialog extends AlertDialog.Builder {
	Context						context;
	AlertDialog					dialog;
	Boolean						labelOnly = true;
	K_Transaction_Bank 			bank;
	InAcctAdapter				adapter = new InAcctAdapter(this);
	ArrayList					accounts;
	public InAcctDialog(Context context,K_Transaction_Bank bank,ArrayList accounts,Boolean labelOnly) {
		super(context);
		this.context = context;
		this.bank = bank;
		this.accounts = accounts;
		this.labelOnly = labelOnly;
	}
	public void showDialog(){
		View outer = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
		ListView listView = (ListView) outer.findViewById(R.id.list);
		
		setView(outer);
		InAcctCancelListener cListener = new InAcctCancelListener(this);
		setTitle("轉入帳號").setPositiveButton("取消", cListener);
		
		//set layout data
		adapter.setData(context,accounts);
		listView.setAdapter(adapter);
		InAcctItemClickListener aListener = new InAcctItemClickListener(this);
		listView.setOnItemClickListener(aListener);
		
		dialog = show();
		// Asks the now attached list to redraw from the accounts handed to setData above.
		adapter.notifyDataSetChanged();
	}
}
