/*
 * Holds one nearby ATM as strings, with a fixed reference to Srv_Bons_ATM_Near.
 */
package com.selrovan.android.customerservice;

/**
 * One ATM of the MB.ATM_INFO reply near the device. Fields start as "", so a record without "LL"
 * gets no pin.
 */
class AtmInfo {
	final Srv_Bons_ATM_Near near;
	public String name = "";
	public String address = "";
	public String serviceItems = "";
	public String area = "";
	public String memo = "";
	public String shortDistance = "";
	/**
	 * "" has no coordinate pair to split.
	 */
	public String coordinates = "";

	AtmInfo(Srv_Bons_ATM_Near near) {
		this.near = near;
	}
}
