/*
 * Leaves the transfer result screen when tapped. It goes to W_Direct_NTDTransfer when the
 * transaction is in direct mode, otherwise to K_Transaction, and in both cases passes no bundle.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.transaction.K_Transaction;

class ResultClickListener implements View.OnClickListener {
	final Transaction_NTD_Transfer_Result result;

	ResultClickListener(Transaction_NTD_Transfer_Result result) {
		this.result = result;
	}

	public void onClick(View view) {
		if(result.transactionData.bFEDirectMode == true) {
			result.navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
		}
		else {
			result.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
		}
	}
}
