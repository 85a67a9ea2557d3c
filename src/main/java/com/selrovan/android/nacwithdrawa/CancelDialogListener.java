package com.selrovan.android.nacwithdrawa;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final Nac_Withdrawa_Acc_Info owner;
	CancelDialogListener(Nac_Withdrawa_Acc_Info component){
		owner = component;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Only the negative button acts. It calls the owner's sendLogout.
		case DialogInterface.BUTTON_NEGATIVE:
			owner.sendLogout();
			break;
		}
	}
}
