/*
 * Button handler for a dialog on the company screen: the negative button finishes that screen, the
 * positive button does nothing, and other button codes are ignored.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class CompanyCancelListener implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_FixedChg_Company company;
	
	CompanyCancelListener(W_Transaction_Fund_FixedChg_Company screen)
	{
		super();
		this.company = screen;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		switch (which){
			case DialogInterface.BUTTON_POSITIVE :
				break;
				
			case DialogInterface.BUTTON_NEGATIVE :
				company.finish();
				break;
		}
	}
}
