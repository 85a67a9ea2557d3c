/*
 * Finishes the store search activity when the negative button of its dialog is pressed. Positive
 * and neutral presses match no case and leave the screen open.
 */
package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

class SearchDialogFinishListener implements DialogInterface.OnClickListener {
	
	final Srv_Bons_Store_Search search;
	
	SearchDialogFinishListener(Srv_Bons_Store_Search search) {
		this.search = search;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			//finish the store search activity
			//結束此優惠商家搜尋作業
			this.search.finish();
			break;
		}
	}
}
