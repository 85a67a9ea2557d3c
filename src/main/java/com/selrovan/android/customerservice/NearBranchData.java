/*
 * Holds one nearby branch's fields; unlike BranchData, they start null.
 */
package com.selrovan.android.customerservice;

class NearBranchData {
	final Srv_Bons_Brnch_Near activity;
	public String code;
	public String phone;
	public String address;
	public String hours;

	NearBranchData(Srv_Bons_Brnch_Near activity) {
		this.activity = activity;
	}
}
