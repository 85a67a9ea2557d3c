/*
 * Turns the index of the tapped area dialog row into that area's zipCode and asks Srv_Bons_ATM to
 * open its ATM list.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

/**
 * Opens the ATM list of the area picked in the area dialog.
 */
class AtmAreaClickListener implements DialogInterface.OnClickListener
{
	final Srv_Bons_ATM atm;

	AtmAreaClickListener(Srv_Bons_ATM atm)
	{
		this.atm = atm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The dialog labels were built from atmItems in the same order, so which is also an
		// atmItems index.
		atm.openAtmInfo(((AtmEntry) atm.atmItems.get(which)).zipCode);
	}
}
