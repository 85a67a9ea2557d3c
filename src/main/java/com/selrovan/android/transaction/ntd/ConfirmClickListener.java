/*
 * Passes a tap on the confirm button on to the confirm screen's submitConfirm.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final Transaction_NTD_Transfer_Confirm confirm;

	ConfirmClickListener(Transaction_NTD_Transfer_Confirm confirm) {
		this.confirm = confirm;
	}

	public void onClick(View view) {
		confirm.submitConfirm();
	}
}
