/*
 * Handles the prospectus page's exit dialog: only the negative button finishes the page, and the
 * other buttons do nothing beyond the dialog's own dismissal.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ProspectusExitListener implements OnClickListener {
	final W_Transaction_Fund_Convert_Prospectus prospectus;

	ProspectusExitListener(W_Transaction_Fund_Convert_Prospectus prospectus) {
		this.prospectus = prospectus;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			prospectus.finish();
			break;
		}
	}

}
