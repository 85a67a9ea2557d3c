/*
 * Source of the payee account, set by PayeeTypeClickListener's three buttons.
 */
package com.selrovan.android.transaction.ntd;

public enum PayeeType {
	Trust,
	Favorite,
	Custom
}
