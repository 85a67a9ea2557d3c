/*
 * Holds one exchange-nature choice: the code that is passed to setLegalType, and the name that is
 * shown in the list.
 */
package com.selrovan.android.transaction;

class ExchangeNatureItem {
	final W_Transaction_FRXTransfer_FTN transaction;
	public String code = "";
	public String name = "";

	ExchangeNatureItem(W_Transaction_FRXTransfer_FTN tr) {
		this.transaction = tr;
		this.code = "";
		this.name = "";
	}
}
