/*
 * Gives NetworkTask callbacks such as LoanCenterActionCallback the loan center info activity they
 * act on.
 */
package com.selrovan.android.customerservice;

public class LoanCenterActionBase extends NetworkTask {
	final Srv_Bons_BrnchLoanCenter_Info activity;

	public LoanCenterActionBase(Srv_Bons_BrnchLoanCenter_Info activity) {
		this.activity = activity;
	}
}
