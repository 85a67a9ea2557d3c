/*
 * Handles both buttons of the dialog that ProductApplyDialogListener shows. Only the button set as
 * negative there acts, dialing the fixed number through the owner's Main.
 */
package com.selrovan.android.main;

import android.content.DialogInterface;

class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
	final ProductApplyDialogListener owner;
	PhoneCallConfirmListener(ProductApplyDialogListener owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
			case DialogInterface.BUTTON_NEGATIVE:
				owner.main.dialPhone("0800-123-456");
				break;
			}
		}				
}
