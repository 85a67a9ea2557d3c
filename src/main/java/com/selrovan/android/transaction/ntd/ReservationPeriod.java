/*
 * One-time or periodic reservation, chosen by ReservationModeClickListener.
 */
package com.selrovan.android.transaction.ntd;

public enum ReservationPeriod {
	Once,
	Period
}
