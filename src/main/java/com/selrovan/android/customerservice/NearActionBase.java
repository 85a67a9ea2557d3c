/*
 * Gives NetworkTask callbacks such as NearActionCallback the map activity.
 */
package com.selrovan.android.customerservice;

public class NearActionBase extends NetworkTask {
	final Srv_Bons_Brnch_Near activity;

	public NearActionBase(Srv_Bons_Brnch_Near activity) {
		this.activity = activity;
	}
}
