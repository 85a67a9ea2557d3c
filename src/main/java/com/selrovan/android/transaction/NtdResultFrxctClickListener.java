/*
 * Button handler on the NTD result screen that opens W_Transaction_NTDFRXCT, carrying the screen's
 * feDirectMode flag under the key bFEDirectMode and passing true as navigateWithBundle's final
 * flag.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;

class NtdResultFrxctClickListener implements View.OnClickListener {
	final W_Transaction_Query_MyCT_NTD_Result owner;

	NtdResultFrxctClickListener(
			W_Transaction_Query_MyCT_NTD_Result paramW_Transaction_Query_MyCT_NTD_Result) {
		this.owner = paramW_Transaction_Query_MyCT_NTD_Result;
	}

	public void onClick(View paramView) {
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("bFEDirectMode", this.owner.feDirectMode);
		this.owner.navigateWithBundle("W_Transaction_NTDFRXCT",
				W_Transaction_NTDFRXCT.class, localBundle, true);
	}
}
