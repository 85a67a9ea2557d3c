/*
 * Acts on the button that closed the confirm dialog. Only the negative button reports the action
 * with the launcher's phone and title.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

/**
 * 確定 (the negative button) reports the action to the launcher's callback; 取消 only closes.
 */
class ActionConfirmListener implements DialogInterface.OnClickListener {
	final ActionLauncher launcher;
	final String action;

	ActionConfirmListener(ActionLauncher launcher, String action) {
		this.launcher = launcher;
		this.action = action;
	}

	public void onClick(DialogInterface dialog, int which) {
		// BUTTON_POSITIVE falls through with no case, so the dialog just closes.
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			launcher.callback.onResult(action, launcher.phone, launcher.title);
			break;
		}
	}
}
