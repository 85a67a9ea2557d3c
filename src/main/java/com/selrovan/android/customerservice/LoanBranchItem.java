/*
 * Plain holder for one loan centre's values, filled field by field by its caller; it has no logic,
 * parsing or validation of its own.
 */
package com.selrovan.android.customerservice;

/**
 * One loan centre of the MB.LOAN_SVC_INFO reply; longitude and latitude are decimal degrees. Fields
 * start as "".
 */
class LoanBranchItem {
	/**
	 * The screen passed to the constructor; it is final and never reassigned.
	 */
	final Srv_Bons_BrnchLoanCenter_Info activity;
	public String site = "";
	public String tel = "";
	public String zipCode = "";
	public String address = "";
	public String longitude = "";
	public String latitude = "";
	public String memo = "";
	public String businessTime = "";

	LoanBranchItem(Srv_Bons_BrnchLoanCenter_Info activity) {
		this.activity = activity;
	}
}
