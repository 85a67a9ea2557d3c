/*
 * Builds and shows a list dialog of KeyValueOption entries for a W_Transaction_FRXTransfer_NTF
 * screen. showDialog wires a NatureAdapter over the items list and a NatureItemClickListener2; the
 * listener reads the same items, passes the chosen key and value back to the transaction screen
 * and dismisses the stored dialog.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class NatureDialog2 extends android.app.AlertDialog.Builder
{
	Context context;
	NatureAdapter adapter;
	ArrayList items;
	AlertDialog dialog;
	W_Transaction_FRXTransfer_NTF transaction;

	public NatureDialog2(Context context1, W_Transaction_FRXTransfer_NTF w_transaction_frxtransfer_ntf, ArrayList arraylist)
	{
		super(context1);
		adapter = new NatureAdapter(this);
		context = context1;
		transaction = w_transaction_frxtransfer_ntf;
		items = arraylist;
	}

	public void showDialog()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
		ListView listview = (ListView)view.findViewById(R.id.list);
		setView(view);
		NatureCancelListener2 naturecancellistener = new NatureCancelListener2(this);
		setTitle("\u7D50\u532F\u6027\u8CEA\u5206\u985E").setPositiveButton("\u53D6\u6D88", naturecancellistener);
		adapter.setItems(context, items);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new NatureItemClickListener2(this));
		// show() builds and displays the dialog; keeping the result lets the item click listener
		// dismiss it after a pick.
		dialog = show();
		adapter.notifyDataSetChanged();
	}
}
