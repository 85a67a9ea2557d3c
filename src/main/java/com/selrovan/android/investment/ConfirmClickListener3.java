/*
 * Opens a day picker that matches the current charge mode, after clearing the amount-hint flag.
 * Weekly and biweekly modes both use the weekday picker, and monthly uses the month-day picker.
 * Any other chargeMode value opens nothing. Both pickers are built on the parent activity and are
 * also given the activity itself.
 */
package com.selrovan.android.investment;

import android.view.View;

class ConfirmClickListener3 implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    ConfirmClickListener3 (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

        activity.amountValid = false;
        if (activity.chargeMode == W_Transaction_Fund_FixedChg.MODE_WEEK) {
            WeekdayPickerDialog dialog = new WeekdayPickerDialog(activity.getParent(), activity);
            dialog.showDialog();

        } else if (activity.chargeMode == W_Transaction_Fund_FixedChg.MODE_BIWEEK) {
            WeekdayPickerDialog dialog = new WeekdayPickerDialog(activity.getParent(), activity);
            dialog.showDialog();

        } else if (activity.chargeMode == W_Transaction_Fund_FixedChg.MODE_MONTH) {
        	MonthDayPickerDialog dialog = new MonthDayPickerDialog(activity.getParent(), activity);
        	dialog.showDialog();
        }
    }
}
