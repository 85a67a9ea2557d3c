/*
 * One branch row for the branch info list.
 */
package com.selrovan.android.customerservice;

class BranchData {
	final Srv_Bons_Brnch_Info activity;
	public String code;
	public String phone;
	public String address;
	public String hours;
	public String memo;
	public String coordinates;

	BranchData(Srv_Bons_Brnch_Info activity) {
		this.activity = activity;
		// Empty defaults keep the adapter's concatenations from showing "null" for unset fields.
		this.code = "";
		this.phone = "";
		this.address = "";
		this.hours = "";
		this.memo = "";		
		this.coordinates = "";
	}
}
