/*
 * Builds and shows an AlertDialog that lists the transaction's source accounts. showAccountDialog
 * inflates the dialog layout, sets the title and a positive button handled by
 * CancelClickListener2, and attaches the shared adapter and a row-click listener. It then keeps
 * the shown dialog so the click listener can dismiss it.
 */
package com.selrovan.android.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AccountSelectDialog extends AlertDialog.Builder {
	Context context;
	K_Transaction_Pay_FET_Bill transaction;
	AlertDialog dialog;
	ArrayList accounts;
	AccountListAdapter adapter = new AccountListAdapter(this);
	
	public AccountSelectDialog(Context context, K_Transaction_Pay_FET_Bill transaction, ArrayList accounts)
	{
		super(context);
		this.context = context;
		this.transaction = transaction;
		this.accounts = accounts;
	}

	public void showAccountDialog()
	{
		LayoutInflater factoryImg = LayoutInflater.from(context);
		final View textImgEntryView = factoryImg.inflate(R.layout.srv_bons_area_dlg, null);
		ListView list = (ListView) textImgEntryView.findViewById(R.id.list);
		setView(textImgEntryView);
		
		DialogInterface.OnClickListener onCancelClick = new CancelClickListener2(this);
		setTitle("轉出帳號").setPositiveButton("取消", onCancelClick);
		
		adapter.setAccounts(context, accounts);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AccountItemClickListener(this));
		
		// show() both creates and displays the dialog. Its return value is stored so that
		// AccountItemClickListener can dismiss it after a selection.
		dialog = show();
		adapter.notifyDataSetChanged();
	}
	
}
