/*
 * Builds and shows a dialog with three day spinners for choosing up to three monthly debit days.
 * Each spinner lists the "不設定" placeholder at index 0, then "01" through "31". Its listener writes
 * the chosen text into selectedDay1 to selectedDay3, which start as the placeholder. A
 * MonthDayConfirmListener on both buttons reads those fields and calls the page's
 * updateMonthCharge. The spinners exist only after showDialog runs.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selrovan.android.R;

public class MonthDayPickerDialog extends AlertDialog.Builder
{
	/**
	 * Page that receives the final day string through updateMonthCharge.
	 */
	W_Transaction_Fund_FixedChg fixedChgPage;
	Context context;
	AlertDialog dialog;
	Spinner daySpinner1, daySpinner2, daySpinner3;
	/**
	 * These fields hold the spinner text rather than the index, so the confirm listener compares
	 * against the placeholder and parses the digits.
	 */
	String selectedDay1, selectedDay2, selectedDay3;
	
	public MonthDayPickerDialog(Context c, W_Transaction_Fund_FixedChg page)
	{
		super(c);
		
		this.context = c;
		this.fixedChgPage = page;
	}
	
	public void showDialog()
	{
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View customView = inflater.inflate(R.layout.w_transaction_fund_fixedchg_chargemode_month_dlg, null);

		this.setView(customView);
		
        this.daySpinner1 = (Spinner)customView.findViewById(R.id.spnDate1);
        this.daySpinner1.setOnItemSelectedListener(new MonthDayOneSelectListener(this));
        this.selectedDay1 = "不設定";
        // There are 32 slots: the placeholder plus days 1 to 31. Days up to 9 get a leading zero,
        // so 5 becomes "05" and 12 stays "12", the same format the confirm listener writes back.
        String[] days = new String[32];
        days[0] = "不設定";
        for (int i=1; i<=31; i++)
        	if (i<=9)
        		days[i] = "0" + i;
        	else
        		days[i] = "" + i;
        ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, days);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.daySpinner1.setAdapter(dayAdapter);
        
        this.daySpinner2 = (Spinner)customView.findViewById(R.id.spnDate2);
        this.daySpinner2.setOnItemSelectedListener(new MonthDayTwoSelectListener(this));
        this.selectedDay2 = "不設定";
        // Each spinner gets its own array and ArrayAdapter.
        days = new String[32];
        days[0] = "不設定";
        for (int i=1; i<=31; i++)
        	if (i<=9)
        		days[i] = "0" + i;
        	else
        		days[i] = "" + i;
        ArrayAdapter<String> dayAdapter2 = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, days);
        dayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.daySpinner2.setAdapter(dayAdapter2);
        
        this.daySpinner3 = (Spinner)customView.findViewById(R.id.spnDate3);
        this.daySpinner3.setOnItemSelectedListener(new MonthDayThreeSelectListener(this));
        this.selectedDay3 = "不設定";
        days = new String[32];
        days[0] = "不設定";
        for (int i=1; i<=31; i++)
        	if (i<=9)
        		days[i] = "0" + i;
        	else
        		days[i] = "" + i;
        ArrayAdapter<String> dayAdapter3 = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, days);
        dayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.daySpinner3.setAdapter(dayAdapter3);
        
        MonthDayConfirmListener confirmListener = new MonthDayConfirmListener(this);
		// Both buttons share one listener, which tells them apart by the button code it receives.
		this.setTitle("每月自選日(可複選3天)").setNegativeButton("確定", confirmListener).setPositiveButton("取消", confirmListener);

        // show() creates and displays the dialog from this builder; the resulting AlertDialog is
        // kept in dialog.
        this.dialog = this.show();
	}
}
