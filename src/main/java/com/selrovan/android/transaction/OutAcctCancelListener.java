/*
 * Click handler for the Cancel button of OutAcctSelectDialog. Every case only breaks, so pressing
 * it does nothing more than let the AlertDialog close itself, as its buttons do.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class OutAcctCancelListener implements DialogInterface.OnClickListener{
	final OutAcctSelectDialog owner;
	OutAcctCancelListener(final OutAcctSelectDialog owner){
		this.owner=owner;		
	}

	@Override public void onClick(DialogInterface dialog, int which){
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			break;
			} //end of switch
		} //end of onClick
} //end of class
