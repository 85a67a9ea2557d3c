/*
 * Button handler on the NTD confirm screen that returns to K_Transaction with no extras, passing
 * true as navigateWithBundle's final flag.
 */
package com.selrovan.android.transaction;

import android.view.View;

class NtdConfirmToTransactionClickListener implements
		View.OnClickListener {
	final W_Transaction_Query_MyCT_NTD_Confirm owner;

	NtdConfirmToTransactionClickListener(
			W_Transaction_Query_MyCT_NTD_Confirm paramW_Transaction_Query_MyCT_NTD_Confirm) {
		this.owner = paramW_Transaction_Query_MyCT_NTD_Confirm;
	}

	public void onClick(View paramView) {
		this.owner.navigateWithBundle("K_Transaction",
				K_Transaction.class, null, true);
	}
}
