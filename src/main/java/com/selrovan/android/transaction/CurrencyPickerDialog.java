/*
 * Takes the currency list and the K_Transaction_FundToCT screen at construction. showCurrencies
 * hands that list to the adapter and wires a row listener that reports the tapped position to
 * fundToCT.onCcySelected, so positions line up with the constructor's list.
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

/**
 * Builder for the currency choice. showCurrencies builds and shows the dialog, keeping the AlertDialog so a
 * row click can dismiss it.
 */
public class CurrencyPickerDialog extends AlertDialog.Builder {
    AlertDialog dialog;
	/**
	 * One adapter serves this builder; calling showCurrencies again reuses it, and setData
	 * replaces its list.
	 */
	CurrencyListAdapter adapter = new CurrencyListAdapter(this);
    Context context;
    K_Transaction_FundToCT fundToCT;
    ArrayList currencies; 
	
	public CurrencyPickerDialog(Context ctx, K_Transaction_FundToCT fundToCT, ArrayList currencies) {
		super(ctx);
		this.context = ctx;
		this.fundToCT = fundToCT;
		this.currencies = currencies;
	} 
	
	public void showCurrencies() {
        //建立一個對話框物件
	    LayoutInflater factory = LayoutInflater.from(context);
	    View view = factory.inflate(R.layout.srv_bons_area_dlg, null);
	    ListView list = (ListView)view.findViewById(R.id.list);
	    
	    // The inflated layout becomes the dialog body, so it must be set before show() builds the
	    // dialog.
	    setView(view);
	    
	    //取消監聽鍵
    	DialogInterface.OnClickListener mCancelButtonClick = new CurrencyPickerCancelListener(this);
		
	    // The cancel action sits on the positive button, and its listener does nothing, so
	    // pressing it only closes the dialog.
	    setTitle("轉出幣別").setPositiveButton("取消",mCancelButtonClick);
        
        //資料清單和它的adapter
	    adapter.setData(context,currencies);
        list.setAdapter(adapter);
        //clickListener        
        list.setOnItemClickListener(new CurrencyPickerItemClickListener(this));
        
        //生成對話框並顯示        
        dialog = show();
        
        // The adapter already got its data from setData above; this refresh runs once the dialog
        // is showing.
        adapter.notifyDataSetChanged();
	}
}
