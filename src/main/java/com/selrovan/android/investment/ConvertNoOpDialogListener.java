/*
 * Dialog click handler for the conversion screen that takes no action for any button, leaving the
 * screen's state as it was.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class ConvertNoOpDialogListener implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertNoOpDialogListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		default:
			break;
		}
	}
}
