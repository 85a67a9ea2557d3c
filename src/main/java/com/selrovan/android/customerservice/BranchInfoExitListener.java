/*
 * Finishes the branch info activity when the negative button is pressed; the positive button and
 * any other value only let the dialog close.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

class BranchInfoExitListener implements DialogInterface.OnClickListener {
	final Srv_Bons_Brnch_Info activity;

	BranchInfoExitListener(Srv_Bons_Brnch_Info activity) {
		this.activity = activity;
	}

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				activity.finish();
				break;
			default:
				break;
        }    	
    }
}
