/*
 * Dialog button handler bound to a screen: pressing the negative button calls finish on that
 * screen, while positive or neutral presses match no case and are ignored.
 */
package com.selrovan.android.rate;

import android.content.DialogInterface;

class FeintFinishListenerAlt implements DialogInterface.OnClickListener
{
	final Fin_Info_Feint screen;

	FeintFinishListenerAlt(Fin_Info_Feint screen_Fin_Info_Feint) {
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
