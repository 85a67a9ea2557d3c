/*
 * Finishes the owner Account_Crd_Open screen on the negative button (-2,
 * DialogInterface.BUTTON_NEGATIVE). Clicks on any other button are ignored.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class FinishOpenOnCancelListener implements DialogInterface.OnClickListener {
	final Account_Crd_Open owner;

	FinishOpenOnCancelListener(final Account_Crd_Open owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which)
		{
		case -2:
			owner.finish();
			break;
		default:
			break;
		}
	}
}
