/*
 * Scope of a reservation, either Single or All.
 */
package com.selrovan.android.transaction.ntd;

public enum ReservationScope {
	Single,
	All
}
