/*
 * Builds and shows the transfer-out account picker. It inflates the dialog layout, wires a Cancel
 * button, the list adapter and the item listener, then shows the dialog. The shown AlertDialog is
 * kept in dialog so OutAcctItemClickListener2 can dismiss it after a pick.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class OutAcctSelectDialog extends AlertDialog.Builder {
	Context			context;
	AlertDialog		dialog;
	K_Transaction_Bank 		bank;
	OutAcctAdapter2	adapter = new OutAcctAdapter2(this);
	ArrayList		accounts;
	public OutAcctSelectDialog(Context context,K_Transaction_Bank bank,ArrayList accounts) {
		super(context);
		this.context = context;
		this.bank = bank;
		this.accounts = accounts;
	}
	public void showDialog(){
		View outer = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
		ListView listView = (ListView) outer.findViewById(R.id.list);
		
		setView(outer);
		OutAcctCancelListener cListener = new OutAcctCancelListener(this);
		setTitle("轉出帳號").setPositiveButton("取消", cListener);
		
		//set layout data
		adapter.setData(context,accounts);
		listView.setAdapter(adapter);
		OutAcctItemClickListener2 aListener = new OutAcctItemClickListener2(this);
		listView.setOnItemClickListener(aListener);
		
		dialog = show();
		// Asks the now attached list to redraw from the accounts handed to setData above.
		adapter.notifyDataSetChanged();
	}
}
