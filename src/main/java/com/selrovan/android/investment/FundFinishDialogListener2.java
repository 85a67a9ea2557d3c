/*
 * Finishes the company fund screen when its dialog's negative button is pressed. Other buttons
 * leave the screen open.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundFinishDialogListener2 implements DialogInterface.OnClickListener {
	
	final W_Transaction_Fund_Company_Fund fund;
	
	FundFinishDialogListener2(final W_Transaction_Fund_Company_Fund argF) {
		fund = argF;
	}
	
	public void onClick(DialogInterface dialog, int which) {

		// Which button was clicked.
	    switch (which)
	    {
	        case DialogInterface.BUTTON_NEGATIVE:
	        	fund.finish();            
	            break;
	    }
	    
	}
}
