/*
 * Opens a date picker on the installments input screen's parent activity. The chosen date is
 * handed to the screen's dateSetListener.
 */
package com.selrovan.android.creditcard;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class InstallmentsDatePickerClickListener implements View.OnClickListener
{
    final Account_Crd_Installments_Promise_Input input;
    InstallmentsDatePickerClickListener(Account_Crd_Installments_Promise_Input input){
        this.input = input;
    }

    /**
     * The calendar, the date parts and the dialog are rebuilt on every click, so these fields only
     * ever hold the values from the latest opening.
     */
    Calendar calendar;
    int year, month, day;
    DatePickerDialog datePicker;

    @Override
    public void onClick(View v)
    {
        calendar = Calendar.getInstance();
        // The picker opens 30 years before today. For day D of month index M in year Y, it starts
        // at day D, month M, year Y minus 30. Calendar.MONTH counts from 0, which is what
        // DatePickerDialog expects.
        calendar.add(Calendar.YEAR, -30);

        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);

        // 開啟日期選擇視窗
        this.datePicker = new DatePickerDialog(this.input.parentActivity,
                this.input.dateSetListener,
                this.year,
                this.month,
                this.day);
        this.datePicker.show();
    }
}
