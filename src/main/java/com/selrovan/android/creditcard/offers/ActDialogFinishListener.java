/*
 * Closes the owning activity when the dialog's negative button is pressed.
 */
package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

class ActDialogFinishListener implements DialogInterface.OnClickListener {
	final Srv_Bons_Store_Type_Act act;
	
	ActDialogFinishListener(Srv_Bons_Store_Type_Act act) {
		this.act = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only the negative button is handled; positive and neutral presses match no case and
		// leave the activity open.
		case DialogInterface.BUTTON_NEGATIVE:
			//finish the current activity.
			//退出目前作业。
			act.finish();
			break;
		}
	}
}
