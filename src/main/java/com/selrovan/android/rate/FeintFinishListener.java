/*
 * Dialog button handler that closes the owning screen when the negative button is pressed; any
 * other button matches no case in the switch and does nothing here.
 */
package com.selrovan.android.rate;

import android.content.DialogInterface;

class FeintFinishListener implements DialogInterface.OnClickListener
{
	final Fin_Info_Feint screen;

	FeintFinishListener(Fin_Info_Feint screen_Fin_Info_Feint) {
		screen = screen_Fin_Info_Feint;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
    	switch (whichButton) 
    	{        		      		
    		case DialogInterface.BUTTON_NEGATIVE:    			
    			screen.finish();
    			break;        		
    	}		
	}
}
