/*
 * Closes the fund company screen when the dialog's negative button is pressed; any other button
 * falls through to default and leaves the screen running.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class CompanyCancelDialogListener2 implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_Convert_Company company;
	
	CompanyCancelDialogListener2(W_Transaction_Fund_Convert_Company company)
	{
		this.company = company;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case DialogInterface.BUTTON_NEGATIVE:
			company.finish();

			break;

		default:
			break;
		}
	}
}
