/*
 * Writes the date picked in the dialog into the birthday field in year/MM/DD form.
 */
package com.selrovan.android.creditcard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class InstallmentsDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final Account_Crd_Installments_Promise_Input input;
    InstallmentsDateSetListener(Account_Crd_Installments_Promise_Input input){
        this.input = input;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        //把選好的日期顯示在文字框上
        input.birthdayField.setText(new StringBuilder().append(year).append("/")
            .append(String.format("%02d", monthOfYear + 1)).append("/").append(String.format("%02d", dayOfMonth)));
    }
}
