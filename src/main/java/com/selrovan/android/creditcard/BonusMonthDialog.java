/*
 * Builds and shows a month picker: a list backed by BonusMonthAdapter inside an alert dialog with
 * one button. The shown dialog is stored so the item click listener can close it after asking the
 * bill detail screen to load the picked month.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class BonusMonthDialog extends AlertDialog.Builder{
	
	AlertDialog dialog;
	/**
	 * Created with this builder as its owner when the builder is constructed; it gets its data
	 * only in showBillMonths.
	 */
	BonusMonthAdapter adapter = new BonusMonthAdapter(this);
	Context context;
	ArrayList items;
	Account_Crd_BillDetail detail;
	
	public BonusMonthDialog(Context activityContext, Account_Crd_BillDetail accountCrdBillDetail, ArrayList listData) {
		super(activityContext);
		this.context = activityContext;
		this.detail = accountCrdBillDetail;
		this.items = listData;
	}
	
	
	public void showBillMonths() {
        final View view = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
        final ListView listview = (ListView) view.findViewById(R.id.list);
        setView(view);

        
        final BonusMonthDialogNoopListener listener = new BonusMonthDialogNoopListener(this);
        setTitle("帳單月份")
            .setPositiveButton("取消", listener);
        		

        adapter.setData(context, items);       
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new BonusMonthItemClickListener(this));
        
        // Keeping the shown dialog lets BonusMonthItemClickListener dismiss it after a pick.
        dialog = show();
        adapter.notifyDataSetChanged();
	}
	
}
