/*
 * Finishes the store type activity on a negative button press. Presses of other buttons match no
 * case and leave it running.
 */
package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

class TypeErrorDialogListener implements DialogInterface.OnClickListener {
	final Srv_Bons_Store_Type type;
	
	TypeErrorDialogListener(Srv_Bons_Store_Type type) {
		this.type = type;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			//finish the store type activity
			//結束商家分類作業。
			this.type.finish();
			break;
		}
	}
}
