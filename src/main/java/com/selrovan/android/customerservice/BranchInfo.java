/*
 * Holds one ATM of an area as strings, with a fixed reference to Srv_Bons_ATM_Info. Each field
 * starts as "", so setText never gets null from it.
 */
package com.selrovan.android.customerservice;

/**
 * One ATM of the MB.ATM_INFO reply for an area. services holds the service labels once parsed and
 * location the "LL" pair (longitude,latitude). Fields start as "".
 */
class BranchInfo {
	final Srv_Bons_ATM_Info info;
	public String name = "";
	public String address = "";
	public String services = "";
	public String area = "";
	public String memo = "";
	public String distance = "";
	/**
	 * Split on the comma by AtmInfoActionCallback; "" yields no pair.
	 */
	public String location = "";

	BranchInfo(Srv_Bons_ATM_Info info) {
		this.info = info;
	}
}
