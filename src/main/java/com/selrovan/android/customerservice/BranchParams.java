/*
 * Holds primary and secondary strings for one Srv_Bons_Brnch, both starting empty rather than
 * null.
 */
package com.selrovan.android.customerservice;

class BranchParams
{	
	final Srv_Bons_Brnch branch;

	public String primary;
	public String secondary;
	
	BranchParams(Srv_Bons_Brnch branch)
	{
		this.branch = branch;
		this.primary = "";
		this.secondary = "";
	}
}
