/*
 * Builds and shows a list picker for withdrawal amounts. The caller passes the amounts list and
 * the transaction-input screen, and then calls showPicker. showPicker inflates the shared list
 * layout, hands the amounts to a DialogListAdapter, and attaches a DialogItemClickListener and a
 * cancel button. It keeps the resulting AlertDialog in the dialog field so the listeners can reach
 * it.
 */
package com.selrovan.android.nacwithdrawa;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AmountDialog extends AlertDialog.Builder {
	private Context context = null;
	Nac_Withdrawa_Transaction_Input transactionInput = null;		//無卡提款輸入
	private ArrayList amounts = null;
	/**
	 * Stays null until showPicker has called show(); anything that dismisses through this field
	 * must check for null first.
	 */
	AlertDialog dialog = null; 
	/**
	 * Created with the builder itself, so it already exists when showPicker passes it the amounts.
	 */
	private DialogListAdapter adapter = new DialogListAdapter(this);
	
	
	public AmountDialog(Context context, Nac_Withdrawa_Transaction_Input transaction, ArrayList amounts){
		super(context);
		this.context = context;
		this.transactionInput = transaction;
		this.amounts = amounts;
	}
	
	public void showPicker() {
		// The same layout that TransactionAccountDialog uses; it must contain a ListView with the
		// id list.
		final View layout = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
		final ListView listView = (ListView) layout.findViewById(R.id.list);
		this.setView(layout);
		
		AmountDialogCancelListener cancelListener = new AmountDialogCancelListener(this);
		// The builder's positive button serves as the cancel button; AlertDialog closes itself
		// after any button click.
		this.setTitle("提款金額").setPositiveButton("取消", cancelListener);
		adapter.setData(this.context, amounts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DialogItemClickListener(this));
		
		dialog = this.show();
		// Tells the list to redraw once the data has been set and the dialog is on screen.
		adapter.notifyDataSetChanged();
	}
}
