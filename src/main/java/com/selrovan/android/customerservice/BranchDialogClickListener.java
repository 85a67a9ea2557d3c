/*
 * Handles the buttons of a dialog on the branch screen. The negative button (-2) closes that
 * screen with finish, and the positive button (-1) does nothing.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

class BranchDialogClickListener  implements DialogInterface.OnClickListener
{
	final Srv_Bons_Brnch branch;

	BranchDialogClickListener(Srv_Bons_Brnch branch)
	{
		this.branch = branch;
	}

	 @Override
	 public void onClick(DialogInterface dialoginterface, int i)
	    {
	        switch(i)
	        {
	        case -1: 
	            break;
	        case -2:
	        	branch.finish();
	            break;
	        }
	    }  	
}
