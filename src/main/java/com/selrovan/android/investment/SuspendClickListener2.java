/*
 * Clears the amount-hint flag. Only when the status text starts with the paused label 暫停扣款 does it
 * open the activity's managed dialog with id 0 through showDialog.
 */
package com.selrovan.android.investment;

import android.view.View;

class SuspendClickListener2 implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    SuspendClickListener2 (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

        activity.amountValid = false;

        if (activity.edtI_STATUS.getText().toString().startsWith("暫停扣款")) {
            activity.showDialog(0);
        }
    }
}
