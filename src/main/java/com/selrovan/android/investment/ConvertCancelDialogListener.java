/*
 * Dialog click handler for the conversion screen: the negative button finishes that activity, and
 * any other button leaves it running.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class ConvertCancelDialogListener implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertCancelDialogListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case DialogInterface.BUTTON_NEGATIVE:
			convert.finish();
			break;

		default:
			break;
		}
	}
}
