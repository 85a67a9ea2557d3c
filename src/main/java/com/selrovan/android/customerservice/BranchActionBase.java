/*
 * Gives NetworkTask callbacks such as BranchMapCallback the branch info activity.
 */
package com.selrovan.android.customerservice;

public class BranchActionBase extends NetworkTask {
	final Srv_Bons_Brnch_Info activity;

	public BranchActionBase(Srv_Bons_Brnch_Info activity) {
		this.activity = activity;
	}
}
