/*
 * Handles the cancel button and does nothing for it; the dialog still closes because AlertDialog
 * dismisses itself after a button click.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class BookedAccountDialogCancelListener implements
DialogInterface.OnClickListener {
final BookedAccountDialog dialog;

BookedAccountDialogCancelListener(BookedAccountDialog dialog) {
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
