/*
 * Finishes the purchase confirm screen when its dialog's negative button is pressed. Other buttons
 * are ignored, leaving the screen and its entered values in place.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class ConfirmFinishDialogListener implements DialogInterface.OnClickListener {

	final W_Transaction_Fund_Buy_Confirm confirm;
	
	ConfirmFinishDialogListener(final W_Transaction_Fund_Buy_Confirm argF) {
		confirm = argF;
	}
	
	public void onClick(DialogInterface dialog, int which) {

		// Which button was clicked.
	    switch (which)
	    {
	        case DialogInterface.BUTTON_NEGATIVE:
	            confirm.finish();            
	            break;
	    }
	    
	}
	
}
