/*
 * Dialog button handler tied to the home screen; its switch has no cases, so no button triggers
 * anything.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class HomeNoopDialogListener implements DialogInterface.OnClickListener {
	final Home home;

	HomeNoopDialogListener(final Home home) {

		this.home = home;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		switch (which) {
		}
	}
}
