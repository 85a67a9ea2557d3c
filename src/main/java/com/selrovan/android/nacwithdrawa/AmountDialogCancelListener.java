/*
 * Handles the cancel button of AmountDialog; it adds no step of its own for the positive button,
 * so the click only closes the dialog through AlertDialog's own handling.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.DialogInterface;

class AmountDialogCancelListener implements DialogInterface.OnClickListener{
	final AmountDialog dialog;
	AmountDialogCancelListener (AmountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		    case DialogInterface.BUTTON_POSITIVE:
		    	
		        break;
		 }
	}
}
