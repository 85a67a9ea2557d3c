package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

class AreaRequiredDialogListener implements DialogInterface.OnClickListener {
	final SearchButtonClickListener parent;
	
	AreaRequiredDialogListener(SearchButtonClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No work is needed; the prompt closes and the search screen stays open so the user can
		// pick an area.
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			//no more activity is required to accomplish; just leave the user here.
			//無需要做任何事情，讓使用者留在原地。
			break;
		}
	}
}
