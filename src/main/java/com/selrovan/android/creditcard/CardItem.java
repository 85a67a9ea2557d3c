/*
 * One card-number entry for the card picker. cardNo starts as empty text, never null, so adapters
 * can read its length directly.
 */
package com.selrovan.android.creditcard;

class CardItem {
	final Account_Crd_Open screen;
	public String cardNo;

	CardItem(final Account_Crd_Open screen) {
		this.screen = screen;
		cardNo = "";
	}
}
