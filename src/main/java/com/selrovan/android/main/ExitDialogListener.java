/*
 * Button handler for a Main dialog. Only the negative button does anything: it calls
 * main.checkLoginAndLaunch, and other buttons are ignored.
 */
package com.selrovan.android.main;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener { 
	final Main main;
	
	ExitDialogListener(Main main) {
		this.main = main;
	}
	
	public void onClick(DialogInterface dialog, int which) {

	switch(which){
    	case 	DialogInterface.BUTTON_NEGATIVE:
    		main.checkLoginAndLaunch();		
    	break;
	}
  }			

}
