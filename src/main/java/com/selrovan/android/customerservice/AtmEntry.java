/*
 * Holds one area entry, with a fixed reference to the screen that built it.
 */
package com.selrovan.android.customerservice;

/**
 * One area of the MB.Q_CITY reply for ATMs. Both fields start as "".
 */
class AtmEntry {
	final Srv_Bons_ATM atm;
	/**
	 * Shown as the area label and passed on to open that area's ATMs.
	 */
	public String zipCode = "";
	public String description = "";

	AtmEntry(Srv_Bons_ATM atm) {
		this.atm = atm;
	}
}
