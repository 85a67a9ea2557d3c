/*
 * Cancel listener for TransactionAccountDialog; the positive (cancel) button adds no step here, so
 * the AlertDialog simply closes itself after the click.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.DialogInterface;

class TransactionDialogCancelListener implements DialogInterface.OnClickListener{
	final TransactionAccountDialog dialog;
	TransactionDialogCancelListener(TransactionAccountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		    case DialogInterface.BUTTON_POSITIVE:
		    	
		        break;
		}
	}
}
