/*
 * Dialog click handler that dials the hotline through the owning listener's call helper when the
 * negative button is pressed; the positive button does nothing.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class CallHotlineDialogListener implements DialogInterface.OnClickListener
{
	final ServiceItemClickListener owner;

	CallHotlineDialogListener(ServiceItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		switch (which)
		{
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			owner.call.dialNumber("02-55501234");
			break;
		}
	}
	
}
