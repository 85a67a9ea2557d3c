/*
 * Which bank-list tab is selected; BankSelectClickListener sets it from five buttons.
 */
package com.selrovan.android.transaction.ntd;

public enum BankChoice {
	One,
	Two,
	Three,
	Four,
	ALL
}
