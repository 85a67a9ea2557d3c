/*
 * Holds one outbound account number for the picker list, starting as an empty string.
 */
package com.selrovan.android.transaction;

class OutAccountItem {
	final W_Transaction_FRXTransfer_FTN transaction;
	public String accountNo = "";

	OutAccountItem(W_Transaction_FRXTransfer_FTN tr) {
		this.transaction = tr;
		this.accountNo = "";
	}
}
