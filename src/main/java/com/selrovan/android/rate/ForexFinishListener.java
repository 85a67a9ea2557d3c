/*
 * Closes the forex screen when the dialog's negative button is pressed; every other button matches
 * no case and is left alone.
 */
package com.selrovan.android.rate;

import android.content.DialogInterface;

class ForexFinishListener implements DialogInterface.OnClickListener 
{
	final Fin_Info_Forex forex;
	
	ForexFinishListener(Fin_Info_Forex forex) {
		this.forex = forex;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which) {        		      		
			case DialogInterface.BUTTON_NEGATIVE:    			
				this.forex.finish();
				break;        		
		}	
	}
}
