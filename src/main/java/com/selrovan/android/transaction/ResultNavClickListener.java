/*
 * Leaves the result screen for the start of its flow: the K_Transaction screen when directMode is
 * false, and the DirectAccountInfo screen when it is true. No bundle is passed.
 */
package com.selrovan.android.transaction;

import android.view.View;

import com.selrovan.android.account.DirectAccountInfo;

class ResultNavClickListener implements View.OnClickListener {
	final W_Transaction_FRXTransfer_FTN_Result result;

	ResultNavClickListener(W_Transaction_FRXTransfer_FTN_Result tr) {
		this.result = tr;
	}

	@Override
	public void onClick(View v) {
		if (!this.result.directMode) {
			this.result.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
		} else {
			this.result.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		}
	}
}
