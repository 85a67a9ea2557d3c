/*
 * Dialog click handler whose positive and negative branches both do nothing, for dialogs where a
 * button press needs no follow-up action.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	NoOpDialogListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}
}
