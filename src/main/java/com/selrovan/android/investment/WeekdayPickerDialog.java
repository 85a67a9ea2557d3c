/*
 * Offers five weekdays, Monday to Friday, as a checklist in a dialog and reports the checked ones
 * to the fixed-change page through WeekdayConfirmListener. The constructor builds the items once.
 * Their order sets the codes, with Monday as "01" and Friday as "05". showDialog inflates the
 * layout, binds the shared adapter to those items, attaches the button and row listeners and shows
 * the dialog. Checks are kept in the items, so calling showDialog again on the same instance shows
 * the earlier choices.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class WeekdayPickerDialog extends AlertDialog.Builder
{
	W_Transaction_Fund_FixedChg fixedChgPage;
	Context context;
	ArrayList weekItems;
	/**
	 * The adapter is created with the builder and reused by every showDialog call.
	 */
	WeekdayListAdapter weekAdapter = new WeekdayListAdapter(this);
	AlertDialog dialog;
	
	public WeekdayPickerDialog(Context c, W_Transaction_Fund_FixedChg page)
	{
		super(c);
		
		this.context = c;
		this.fixedChgPage = page;
		
		weekItems = new ArrayList();
		WeekdayItem item1 = new WeekdayItem(this);
		item1.dayName = "星期一";
		weekItems.add(item1);
		WeekdayItem item2 = new WeekdayItem(this);
		item2.dayName = "星期二";
		weekItems.add(item2);
		WeekdayItem item3 = new WeekdayItem(this);
		item3.dayName = "星期三";
		weekItems.add(item3);
		WeekdayItem item4 = new WeekdayItem(this);
		item4.dayName = "星期四";
		weekItems.add(item4);
		WeekdayItem item5 = new WeekdayItem(this);
		item5.dayName = "星期五";
		weekItems.add(item5);
	}
	
	public void showDialog()
	{
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View customView = inflater.inflate(R.layout.w_transaction_fund_fixedchg_chargemode_week_dlg, null);
		ListView weekListView = (ListView)customView.findViewById(R.id.list);

		this.setView(customView);
		
		WeekdayConfirmListener confirmListener = new WeekdayConfirmListener(this);
		this.setTitle("請選擇扣款日\n(自選1天，可複選5天)").setNegativeButton("確定", confirmListener).setPositiveButton("取消", confirmListener);

		// ListView - Weekday
        weekAdapter.bindItems(this.context, weekItems);
        // bindItems runs first so that the adapter has its inflater and items before the list asks
        // for rows.
        weekListView.setAdapter(weekAdapter);
        weekListView.setOnItemClickListener(new WeekdayItemClickListener(this));
        
        this.dialog = this.show();
        // Asks the list to rebuild its rows from weekItems once the dialog is on screen.
        weekAdapter.notifyDataSetChanged();
	}
}
