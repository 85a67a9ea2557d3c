/*
 * Builds and shows a dialog with three spinners for choosing up to three days of the month. Each
 * spinner lists "不設定" followed by "01" to "31", and its Day*SelectedListener stores each pick in a
 * matching field. On confirm, MonthDayConfirmListener2 reads the three fields and passes the
 * result to the owning W_Transaction_Fund_Fixed page. showDialog has to run before any listener
 * reads the fields, since it is what gives them their first value.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selrovan.android.R;

/**
 * 每月自選日對話方塊
 *
 */
public class MonthDayChooserDialog extends AlertDialog.Builder {
	Context context;
	AlertDialog dialog;
	W_Transaction_Fund_Fixed fundPage;
	
	Spinner dayOneSpinner;
	Spinner dayTwoSpinner;
	Spinner dayThreeSpinner;
	String dayOneValue;
	String dayTwoValue;
	String dayThreeValue;
	
	/**
	 * 建構子
	 */
	public MonthDayChooserDialog(Context context, W_Transaction_Fund_Fixed fundPage) {
		super(context);
		this.context = context;
		this.fundPage = fundPage;
	}
	
	/**
	 * 顯示對話方塊
	 */
	public void showDialog() {
		View layout = LayoutInflater.from(this.context).
				inflate(R.layout.w_transaction_fund_fixed_chargemode_month_dlg, null);
		this.setView(layout);
		
		this.dayOneSpinner=(Spinner)layout.findViewById(R.id.spnDate1);
		this.dayOneSpinner.setOnItemSelectedListener(new DayOneSelectedListener(this));
		// The field starts as the no-day entry, and the spinner's listener overwrites it on each
		// pick.
		this.dayOneValue = "不設定";
		// Index 0 holds the no-day entry and indexes 1 to 31 hold the days, zero-padded to two
		// digits, so 5 becomes "05" and 12 stays "12".
		String dayOneList[] = new String[32];
		dayOneList[0] = "不設定";
		for(int i = 1; i <= 31; i++) {
			if(i <= 9)
				dayOneList[i] = "0" + i;
			else
				dayOneList[i] = "" + i;
		}
		ArrayAdapter<String> dayOneAdapter = new ArrayAdapter<String>(this.context, 
				android.R.layout.simple_spinner_item, dayOneList);
		dayOneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dayOneSpinner.setAdapter(dayOneAdapter);
		
		this.dayTwoSpinner=(Spinner)layout.findViewById(R.id.spnDate2);
		this.dayTwoSpinner.setOnItemSelectedListener(new DayTwoSelectedListener(this));
		this.dayTwoValue = "不設定";
		String dayTwoList[] = new String[32];
		dayTwoList[0] = "不設定";
		for(int i = 1; i <= 31; i++) {
			if(i <= 9)
				dayTwoList[i] = "0" + i;
			else
				dayTwoList[i] = "" + i;
		}
		ArrayAdapter<String> dayTwoAdapter = new ArrayAdapter<String>(this.context, 
				android.R.layout.simple_spinner_item, dayTwoList);
		dayTwoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dayTwoSpinner.setAdapter(dayTwoAdapter);
		
		this.dayThreeSpinner=(Spinner)layout.findViewById(R.id.spnDate3);
		this.dayThreeSpinner.setOnItemSelectedListener(new DayThreeSelectedListener(this));
		this.dayThreeValue = "不設定";
		String dayThreeList[] = new String[32];
		dayThreeList[0] = "不設定";
		for(int i = 1; i <= 31; i++) {
			if(i <= 9)
				dayThreeList[i] = "0" + i;
			else
				dayThreeList[i] = "" + i;
		}
		ArrayAdapter<String> dayThreeAdapter = new ArrayAdapter<String>(this.context, 
				android.R.layout.simple_spinner_item, dayThreeList);
		dayThreeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dayThreeSpinner.setAdapter(dayThreeAdapter);
		
		//設定事件並呈現對話方塊
		MonthDayConfirmListener2 listener = new MonthDayConfirmListener2(this);
		// The "確定" label sits on the negative button and "取消" on the positive one, which is why
		// MonthDayConfirmListener2 does its work under BUTTON_NEGATIVE.
		this.setTitle("每月自選日(可複選3天)").setNegativeButton("確定", listener).setPositiveButton("取消", listener);
		this.dialog = this.show();
	}
}
