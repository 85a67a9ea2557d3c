/*
 * Dialog button handler for Fin_Info_Int_FixedD: the negative button finishes the screen, while
 * the positive button and any other button do nothing further.
 */
package com.selrovan.android.rate;

import android.content.DialogInterface;

class SavingsDtDialogListener implements DialogInterface.OnClickListener {
	final Fin_Info_Int_FixedD screen;
	
	SavingsDtDialogListener(Fin_Info_Int_FixedD screen) {
		super();
		this.screen= screen;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: //done
			break;
		case DialogInterface.BUTTON_NEGATIVE: //cancel
			screen.finish();
			break;
		}
	}
}
