/*
 * New transfer or modification; opening the bank picker sets Transfer.
 */
package com.selrovan.android.transaction.ntd;

public enum TransferAction {
	Transfer,
	Modify
}
