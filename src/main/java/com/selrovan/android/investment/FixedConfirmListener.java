/*
 * Opens the charge-day picker that matches the chargeType of W_Transaction_Fund_Fixed: weekly and
 * semi-weekly both get WeekDayChooserDialog, monthly gets MonthDayChooserDialog, and any other
 * value opens nothing.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.view.View.OnClickListener;

class FixedConfirmListener implements OnClickListener {
	final W_Transaction_Fund_Fixed fixed;

	FixedConfirmListener(W_Transaction_Fund_Fixed fixed) {
		this.fixed = fixed;
	}

	@Override
	public void onClick(View view) {
		// Cleared before any dialog opens, whichever branch runs, and also when no branch matches.
		fixed.isInitSvc = false;

		if (fixed.chargeType == W_Transaction_Fund_Fixed.MODE_WEEK) {
			// Each dialog gets the parent as its context and the fixed page itself to work on.
			WeekDayChooserDialog dialog = new WeekDayChooserDialog(fixed.getParent(), fixed);
			dialog.showDialog();
		} else if (fixed.chargeType == W_Transaction_Fund_Fixed.MODE_SEMI_WEEK) {
			WeekDayChooserDialog dialog = new WeekDayChooserDialog(fixed.getParent(), fixed);
			dialog.showDialog();
		} else if (fixed.chargeType == W_Transaction_Fund_Fixed.MODE_MONTH) {
			MonthDayChooserDialog dialog = new MonthDayChooserDialog(fixed.getParent(), fixed);
			dialog.showDialog();
		}
	}

}
