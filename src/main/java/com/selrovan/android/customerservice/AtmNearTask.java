/*
 * Binds a NetworkTask to one Srv_Bons_ATM_Near, which subclasses reach through near.
 */
package com.selrovan.android.customerservice;

public class AtmNearTask  extends NetworkTask
{
	final Srv_Bons_ATM_Near near;

	public AtmNearTask(Srv_Bons_ATM_Near near)
	{
		this.near = near;
	}
}
