/*
 * Closes the hosting activity when the dialog's negative button is pressed; any other button
 * leaves the activity open and only the dialog closes.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    CancelFinishListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    switch (which) {
	        case DialogInterface.BUTTON_NEGATIVE:
	        	activity.finish();
	        	break;
	        	
	        default:
	        	break;
	    }
	}	
}
