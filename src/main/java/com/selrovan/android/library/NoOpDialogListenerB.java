/*
 * Button listener for ListChoiceDialog.showList(boolean). Its positive case is empty, so pressing
 * the button runs only the dialog's standard button handling.
 */
package com.selrovan.android.library;

import android.content.DialogInterface;

class NoOpDialogListenerB implements DialogInterface.OnClickListener {
    final ListChoiceDialog owner;

    NoOpDialogListenerB(ListChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE: {
		}
			break;
		}
	}
}
