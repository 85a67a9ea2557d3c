/*
 * Dialog click handler for the fund list screen: the negative button finishes that activity, and
 * any other button leaves it running.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundExitDialogListener2 implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_Convert_Company_Fund fund;
	
	FundExitDialogListener2(W_Transaction_Fund_Convert_Company_Fund fund)
	{
		this.fund = fund;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case DialogInterface.BUTTON_NEGATIVE:
			fund.finish();			
			break;

		default:
			break;
		}
	}
}
