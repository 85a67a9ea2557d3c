/*
 * Builds the first of two dialogs. open builds the action list, ActionChoiceListener asks for
 * confirmation, and ActionConfirmListener reports the result to the NetworkTask callback.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Offers the call and map actions for one place. The call entry is left out when there is no
 * phone number. A chosen action is confirmed in a second dialog, then reported to the callback as
 * "PhoneOK" or "MapOK".
 */
public class ActionLauncher extends AlertDialog.Builder {
	final Context context;
	final NetworkTask callback;
	final String phone;
	final String title;
	String[] actions;

	public ActionLauncher(Context context, NetworkTask callback, int iconId, String phone, String title) {
		super(context);
		this.context = context;
		this.callback = callback;
		// Null becomes "". open can then test for no phone with equals, and the title and callback
		// never see null.
		this.phone = (phone == null) ? "" : phone;
		this.title = (title == null) ? "" : title;
		setIcon(iconId);
	}

	/**
	 * Rebuilds actions on every call. ActionChoiceListener indexes this array, so the list shown
	 * and the array always match. Example: phone "1234" gives the call entry at 0 and the map
	 * entry at 1; an empty phone leaves the map entry alone at 0.
	 */
	public void open() {
		if (phone.equals("")) {
			actions = new String[] { "Google地圖" };
		} else {
			actions = new String[] { "撥打電話 " + phone, "Google地圖" };
		}
		// The positive button has no listener, so 取消 only dismisses the list.
		setTitle(title).setItems(actions, new ActionChoiceListener(this)).setPositiveButton("取消", null).show();
	}
}
