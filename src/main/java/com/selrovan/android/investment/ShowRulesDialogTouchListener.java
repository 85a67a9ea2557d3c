/*
 * Shows a dialog with the fund's minimum purchase amount and unit amount the first time the view
 * is touched after isInitSvc is cleared. NTD mode shows the NTD limits; otherwise it shows the
 * fund's currency and foreign limits, and without a fund the values are empty.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

class ShowRulesDialogTouchListener implements View.OnTouchListener
{
	final W_Transaction_Fund_Fixed owner;

	ShowRulesDialogTouchListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (!owner.isInitSvc)
		{
			// Set before showing, so the further touch events of the same gesture do not open more
			// dialogs.
			owner.isInitSvc=true;
			String sCcy="", sMinimumAmt="", sMinimumUnit="", sDefaultMinimumAmt="", sDefaultMinimumUnit="";
			FundListItem fd;

			if(!owner.directMode)
				fd = owner.app.selectedFund;
			else
				fd = owner.app.directSelectedFund;

			if (fd != null)
			{
				sCcy = fd.foundCcy;
				sMinimumAmt = fd.ntdLimitMoney;
				sMinimumUnit = fd.ntdAddMoney;
				sDefaultMinimumAmt = fd.frgLimitMoney;
				sDefaultMinimumUnit = fd.frgAddMoney;
			}

			String sMessage = (owner.enableCcy)
					? "1.最低申購金額為NTD " + sMinimumAmt + "\n2.每申購單位金額為NTD " + sMinimumUnit
					: "1.最低申購金額為" + sCcy + " " + sDefaultMinimumAmt + "\n2.每申購單位金額為" + sCcy + " " + sDefaultMinimumUnit;

			new AlertDialog.Builder(owner.getParent())
					.setMessage(sMessage)
					.setNegativeButton("確定", null)
					.show();
		}
		// Returning false lets the view also handle the touch normally.
		return false;
	}
}
