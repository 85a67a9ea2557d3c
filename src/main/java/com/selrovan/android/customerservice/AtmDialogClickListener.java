/*
 * Handles the buttons of a dialog on the nearby-ATM screen. The negative button (-2) closes that
 * screen with finish, and the positive button (-1) does nothing.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

class AtmDialogClickListener  implements DialogInterface.OnClickListener
{
	final Srv_Bons_ATM_Near near;

	AtmDialogClickListener(Srv_Bons_ATM_Near near)
	{
		this.near = near;
	}

	 @Override
	 public void onClick(DialogInterface dialoginterface, int i)
	    {
	        switch(i)
	        {
	        case -1: 
	            break;
	        case -2:
	        	near.finish();
	            break;
	        }
	    }	
}
