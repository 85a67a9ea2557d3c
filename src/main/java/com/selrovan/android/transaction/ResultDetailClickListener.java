/*
 * Leaves the transfer result screen. When feDirectMode is false it navigates to K_Transaction,
 * otherwise to DirectAccountInfo; both calls pass no bundle and the same true flag.
 */
package com.selrovan.android.transaction;

import android.view.View;

class ResultDetailClickListener
	implements android.view.View.OnClickListener
{

	final W_Transaction_FRXTransfer_NTF_Result owner;

	ResultDetailClickListener(W_Transaction_FRXTransfer_NTF_Result w_transaction_frxtransfer_ntf_result)
	{
		owner = w_transaction_frxtransfer_ntf_result;
	}

	public void onClick(View view)
	{
		if (!owner.feDirectMode) {
			owner.navigateWithBundle("K_Transaction", com.selrovan.android.transaction.K_Transaction.class, null, true);
		} else {
			owner.navigateWithBundle("K_Direct_Acc_Info", com.selrovan.android.account.DirectAccountInfo.class, null, true);
		}
	}
}
