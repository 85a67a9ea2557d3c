/*
 * Closes the company list screen when its dialog's negative button is pressed. Any other button
 * falls through the switch and leaves the screen open.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class CompanyCancelDialogListener implements
		DialogInterface.OnClickListener {

	final W_Transaction_Fund_Company company;
	
	CompanyCancelDialogListener(final W_Transaction_Fund_Company argF) {
		company = argF;
	}
	
	public void onClick(DialogInterface dialog, int which) {

		// Which button was clicked.
	    switch (which)
	    {
	        case DialogInterface.BUTTON_NEGATIVE:
	        	company.finish();
	            break;
	    }
	    
	}

}
