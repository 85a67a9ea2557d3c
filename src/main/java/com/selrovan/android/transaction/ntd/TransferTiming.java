/*
 * Immediate or scheduled transfer, set by TimingClickListener.
 */
package com.selrovan.android.transaction.ntd;

public enum TransferTiming {
	Immediate,
	Reservation
}
