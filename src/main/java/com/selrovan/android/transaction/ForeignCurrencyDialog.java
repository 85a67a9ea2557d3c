/*
 * Builds and shows a list dialog of currency records for the FTF screen: showDialog inflates the
 * list layout, wires CurrencyListAdapter2 over items, and attaches CancelClickListener and
 * CurrencyItemClickListener before showing it. The shown AlertDialog is kept in dialog so the item
 * listener can dismiss it after a pick.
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

public class ForeignCurrencyDialog extends AlertDialog.Builder {
		
		Context context;
		W_Transaction_FRXTransfer_FTF screen;
		ArrayList items;
		AlertDialog dialog;
		CurrencyListAdapter2 adapter;		
		
		public ForeignCurrencyDialog(Context context, W_Transaction_FRXTransfer_FTF screen, ArrayList items) {
			super(context);
			adapter = new CurrencyListAdapter2(this);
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
			
			DialogInterface.OnClickListener buttonListener = new CancelClickListener(this);
			this.setTitle("外幣幣別").setPositiveButton("取消", buttonListener);
			
			adapter.setData(context, this.items);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new CurrencyItemClickListener(this));
			
					
			// show() both builds and displays the dialog; storing its result is what makes dialog
			// non-null for the item listener.
			this.dialog = this.show();
			adapter.notifyDataSetChanged() ;
			
		}
}
