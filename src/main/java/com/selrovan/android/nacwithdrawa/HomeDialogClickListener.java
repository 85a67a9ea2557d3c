/*
 * Dialog button handler for the account info screen. Only the negative button acts: it navigates
 * to Home with no bundle and then hides the loading view.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.DialogInterface;

import com.selrovan.android.home.Home;

class HomeDialogClickListener implements DialogInterface.OnClickListener {
	final Nac_Withdrawa_Acc_Info owner;
	HomeDialogClickListener(Nac_Withdrawa_Acc_Info component){
		owner = component;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_NEGATIVE:
			owner.navigateWithBundle("Home" , Home.class, null, true);
			owner.hideLoadingView();
        	break;
		}
	}
}
