/*
 * Button handler for the blank-ID prompt; it keeps the click listener that created it and takes no
 * action of its own for any button.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class HomeCallSalesDialogListener implements DialogInterface.OnClickListener {
final	HomeCallSalesClickListener listener;

	HomeCallSalesDialogListener(final HomeCallSalesClickListener listener) {

		this.listener = listener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		switch (which) {
		}
	}
}
