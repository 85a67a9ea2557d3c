/*
 * Dialog handler for the opening result screen. Only the negative button acts: it navigates to
 * account info and then hides the loading view.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.DialogInterface;

class OpeningResultDialogListener implements DialogInterface.OnClickListener {
	final Nac_Withdrawa_Openning_Result owner;
	OpeningResultDialogListener(Nac_Withdrawa_Openning_Result component){
		owner = component;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_NEGATIVE:
			owner.navigateWithBundle("Nac_Withdrawa_Acc_Info" , Nac_Withdrawa_Acc_Info.class, null, true);
	    	owner.hideLoadingView();
        	break;
		}
	}
}
