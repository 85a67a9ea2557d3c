/*
 * Builds and shows a dialog listing Monday to Friday, each with a toggle. The five WeekDayItem
 * objects are made once in the constructor and kept in days, so checks stay if showDialog runs
 * again on the same builder. WeekDayAdapter draws them, and WeekDayConfirmListener turns the
 * checked days into a list for the fund page.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * 每周自選日對話方塊
 *
 */
public class WeekDayChooserDialog extends AlertDialog.Builder {
	Context context;
	AlertDialog dialog;
	W_Transaction_Fund_Fixed fundPage;
	WeekDayAdapter adapter = new WeekDayAdapter(this);
	ArrayList days;
	
	/**
	 * 建構子
	 */
	public WeekDayChooserDialog(Context context, W_Transaction_Fund_Fixed fundPage) {
		super(context);
		this.context = context;
		this.fundPage = fundPage;
		this.days = new ArrayList();
		WeekDayItem weekDay1 = new WeekDayItem(this);
		weekDay1.text = "星期一";
		this.days.add(weekDay1);
		WeekDayItem weekDay2 = new WeekDayItem(this);
		weekDay2.text = "星期二";
		this.days.add(weekDay2);
		WeekDayItem weekDay3 = new WeekDayItem(this);
		weekDay3.text = "星期三";
		this.days.add(weekDay3);
		WeekDayItem weekDay4 = new WeekDayItem(this);
		weekDay4.text = "星期四";
		this.days.add(weekDay4);
		WeekDayItem weekDay5 = new WeekDayItem(this);
		weekDay5.text = "星期五";
		this.days.add(weekDay5);
	}
	
	/**
	 * 顯示對話方塊
	 */
	public void showDialog() {
		View layout = LayoutInflater.from(this.context).
				inflate(R.layout.w_transaction_fund_fixed_chargemode_week_dlg, null);
		ListView weekDayList = (ListView)layout.findViewById(R.id.list);
		
		this.setView(layout);
		
		//設定事件並呈現對話方塊
		WeekDayConfirmListener listener = new WeekDayConfirmListener(this);
		// As in the month dialog, "確定" sits on the negative button, so WeekDayConfirmListener acts
		// on BUTTON_NEGATIVE.
		this.setTitle("請選擇扣款日\n(自選1天，可複選5天)").setNegativeButton("確定", listener).setPositiveButton("取消", listener);
		
		// The adapter receives its data before it is attached to the list, because getCount reads
		// the list that setData supplies.
		adapter.setData(this.context, this.days);
		weekDayList.setAdapter(adapter);
		weekDayList.setOnItemClickListener(new WeekDayItemClickListener(this));
		this.dialog = this.show();
		this.adapter.notifyDataSetChanged();
	}
}
