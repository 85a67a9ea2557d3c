/*
 * Dialog handler in which only the negative button acts. It dials main.telNumber with every hyphen
 * removed, so 02-1234-5678 becomes 0212345678.
 */
package com.selrovan.android.main;

import android.content.DialogInterface;

class PhoneDialogListener implements DialogInterface.OnClickListener { 
	final Main main;
	
	PhoneDialogListener(Main main) {
		this.main = main;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
    	case DialogInterface.BUTTON_NEGATIVE:
    		main.dialPhone(main.telNumber.replace("-", ""));
			break;
		}
	}			

}
