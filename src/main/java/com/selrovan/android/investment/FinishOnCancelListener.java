/*
 * Dialog click handler that finishes the owning fixed-purchase activity on the negative button and
 * does nothing on the positive button.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	FinishOnCancelListener(W_Transaction_Fund_Fixed owner) {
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
