/*
 * Handles the buttons of an alert raised by Srv_Bons_ATM_Info. Only one of the two buttons ends
 * the screen.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

/**
 * -1 is BUTTON_POSITIVE and only closes the dialog. -2 is BUTTON_NEGATIVE and also finishes the
 * activity.
 */
class InfoDialogListener implements DialogInterface.OnClickListener
{
	final Srv_Bons_ATM_Info info;

	InfoDialogListener(Srv_Bons_ATM_Info info)
	{
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		switch(i)
		{
		case -1:
			break;
		case -2:
			// Ends Srv_Bons_ATM_Info, not only the dialog.
			info.finish();
			break;
		}
	}
}
