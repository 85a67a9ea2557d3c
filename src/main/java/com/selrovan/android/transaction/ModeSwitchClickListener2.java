/*
 * Sends the user from the confirm screen back to the transfer entry screen for the current mode.
 * That is W_Direct_FRXTransfer when bFEDirectMode is true and W_Transaction_FRXTransfer otherwise.
 * The flag is passed along in the bundle under "bFEDirectMode".
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_FRXTransfer;

class ModeSwitchClickListener2 implements View.OnClickListener {
	final W_Transaction_FRXTransfer_FTN_Confirm confirm;

	ModeSwitchClickListener2(W_Transaction_FRXTransfer_FTN_Confirm tr) {
		this.confirm = tr;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// bFEDirectMode must be non-null here, because booleanValue() is called on it.
		bundle.putBoolean("bFEDirectMode", this.confirm.bFEDirectMode.booleanValue());
		bundle.putBoolean("bFEDirectMode", this.confirm.bFEDirectMode.booleanValue());

		if (!this.confirm.bFEDirectMode.booleanValue()) {
			this.confirm.navigateWithBundle("W_Transaction_FRXTransfer", W_Transaction_FRXTransfer.class, bundle, true);
		} else {
			this.confirm.navigateWithBundle("W_Direct_FRXTransfer", W_Direct_FRXTransfer.class, bundle, true);
		}
	}
}
