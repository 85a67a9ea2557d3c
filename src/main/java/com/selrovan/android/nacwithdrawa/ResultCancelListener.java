/*
 * Leave-dialog listener for the result screen. On the negative button only, it dismisses the
 * dialog and then navigates to account info.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.DialogInterface;

class ResultCancelListener implements DialogInterface.OnClickListener {
	final Nac_Withdrawa_Transaction_Result owner;
	ResultCancelListener(Nac_Withdrawa_Transaction_Result component){
		owner = component;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			owner.goToAccInfo();
			break;
		}
	}
}
