/*
 * Binds a NetworkTask to one Srv_Bons_ATM_Info, kept in atmInfo, and adds no behaviour.
 */
package com.selrovan.android.customerservice;

public class AtmInfoTask extends NetworkTask
{
	final Srv_Bons_ATM_Info atmInfo;
	
	public AtmInfoTask(Srv_Bons_ATM_Info infoClass)
	{
		this.atmInfo = infoClass;
	}		
}
