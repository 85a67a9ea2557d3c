/*
 * Dialog listener for the revise-result screen. Only the negative button acts: it navigates to
 * Nac_Withdrawa_Acc_Info and hides the loading view. Any other button falls to the default branch.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.DialogInterface;

class ReviceResultDialogListener implements DialogInterface.OnClickListener {
	final Nac_Withdrawa_Revice_Result ref;
	ReviceResultDialogListener(Nac_Withdrawa_Revice_Result context) {
		ref = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		    case DialogInterface.BUTTON_NEGATIVE:
		    	ref.navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);
		    	ref.hideLoadingView();
		    	break;
		    default:
		    	break;
		}
	}
}
