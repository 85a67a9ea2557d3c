/*
 * Runs after an entry of ActionLauncher's list is tapped. It builds a confirm dialog whose action
 * and message depend on the entry, then puts one ActionConfirmListener on both buttons.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks to confirm the action picked in the ActionLauncher list. As elsewhere in the app, 確定 sits
 * on the negative button.
 */
class ActionChoiceListener implements DialogInterface.OnClickListener {
	final ActionLauncher launcher;

	ActionChoiceListener(ActionLauncher launcher) {
		this.launcher = launcher;
	}

	public void onClick(DialogInterface dialog, int which) {
		ActionConfirmListener listener;
		String message;
		// which indexes the actions array that ActionLauncher.open built. Only a call entry starts
		// with this prefix, and the full label also carries the number. Any other entry is the map
		// entry.
		if (launcher.actions[which].startsWith("撥打電話")) {
			listener = new ActionConfirmListener(launcher, "PhoneOK");
			message = "本功能將外撥給「" + launcher.phone + "」。";
		} else {
			listener = new ActionConfirmListener(launcher, "MapOK");
			message = "將開啟地圖，規劃前往此地點的路線。";
		}
		// Both buttons share the listener. ActionConfirmListener acts only on the negative button,
		// so 取消 simply closes.
		new AlertDialog.Builder(launcher.context).setMessage(message)
				.setPositiveButton("取消", listener)
				.setNegativeButton("確定", listener)
				.show();
	}
}
