package com.selrovan.android.nacwithdrawa;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 *	提款帳號選單
 */
public class TransactionAccountDialog extends AlertDialog.Builder{
	private Context context = null;				
	Nac_Withdrawa_Transaction_Input transactionInput = null;		//無卡提款輸入
	private ArrayList accounts = null;
	/**
	 * The adapter is created with the builder, so it already exists when showPicker gives it the
	 * accounts.
	 */
	private TransactionAccountAdapter adapter = new TransactionAccountAdapter(this);
	AlertDialog dialog;
	
	public TransactionAccountDialog(Context context,  Nac_Withdrawa_Transaction_Input transaction, ArrayList accounts){
		super(context);
		this.context = context;
		this.transactionInput = transaction;
		this.accounts = accounts;
	}
	
	public void showPicker() {
		final View layout = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
		final ListView listView = (ListView) layout.findViewById(R.id.list);
		
		this.setView(layout);
		
		TransactionDialogCancelListener cancelListener = new TransactionDialogCancelListener(this);
		this.setTitle("提款帳號").setPositiveButton("取消", cancelListener);
		
		adapter.setAccounts(this.context, accounts);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TransactionItemClickListener(this));
		// The shown dialog is kept so an item click can dismiss it. It stays null until showPicker
		// runs.
		this.dialog = this.show();
		adapter.notifyDataSetChanged();
	}
}
