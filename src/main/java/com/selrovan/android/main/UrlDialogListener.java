/*
 * Dialog handler in which only the negative button acts. It opens main.appUrl with ACTION_VIEW
 * when the string is not empty, then finishes Main in both cases. Any other button leaves Main
 * running.
 */
package com.selrovan.android.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlDialogListener implements DialogInterface.OnClickListener { 
	final Main main;
	
	UrlDialogListener(Main main) {
		this.main = main;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
    	case DialogInterface.BUTTON_NEGATIVE:
    		if(!main.appUrl.equals("")) {
    		    Uri url = Uri.parse(main.appUrl);
    	        Intent it = new Intent(Intent.ACTION_VIEW, url);
    	        main.startActivity(it);
	        }
	        main.finish();
			break;
		}
	}			

	
}
