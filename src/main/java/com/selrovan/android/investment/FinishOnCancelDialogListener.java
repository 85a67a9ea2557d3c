/*
 * Dialog click handler that closes the owning fixed-purchase activity when the negative button is
 * pressed and leaves it open on the positive button.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FinishOnCancelDialogListener implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	FinishOnCancelDialogListener(W_Transaction_Fund_Fixed owner) {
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
			this.owner.finish();
			break;
		}
	}
}
