/*
 * Leave-dialog listener that only dismisses the dialog, and only for the positive button; other
 * buttons are ignored.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnClickListener {
	final Nac_Withdrawa_Transaction_Result owner;
	ResultDismissListener(Nac_Withdrawa_Transaction_Result component){
		owner = component;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
        	break;
		}
	}
}
