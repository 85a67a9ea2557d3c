/*
 * Finishes the map activity when the negative button is pressed; the positive button and any other
 * value leave only the dialog's default dismissal.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

class NearExitListener implements DialogInterface.OnClickListener {
	final Srv_Bons_Brnch_Near activity;
	
	NearExitListener(Srv_Bons_Brnch_Near activity) {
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
