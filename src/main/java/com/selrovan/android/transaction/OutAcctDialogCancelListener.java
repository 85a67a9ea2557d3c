/*
 * Handles the cancel button and does nothing for it; AlertDialog closes itself after a button
 * click.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class OutAcctDialogCancelListener implements
DialogInterface.OnClickListener {
final OutAcctDialog dialog;

OutAcctDialogCancelListener(OutAcctDialog dialog) {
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
