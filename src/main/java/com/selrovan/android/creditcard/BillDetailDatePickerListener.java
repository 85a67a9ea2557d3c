/*
 * Date-set listener that keeps a reference to its Account_Crd_BillDetail owner; onDateSet reads
 * neither that owner nor any of its arguments.
 */
package com.selrovan.android.creditcard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BillDetailDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final Account_Crd_BillDetail owner;

    BillDetailDatePickerListener(Account_Crd_BillDetail billDetailInstallmentsRequestCallback) {
        owner = billDetailInstallmentsRequestCallback;
    }

    // the picked date is ignored
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
    }
}
