/*
 * Button handler for a dialog on the company-fund screen: the negative button finishes that
 * screen, the positive button does nothing, and other button codes are ignored.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundCancelListener implements DialogInterface.OnClickListener
{
	final W_Transaction_Fund_FixedChg_Company_Fund fund;
	
	FundCancelListener(W_Transaction_Fund_FixedChg_Company_Fund control)
	{
		super();
		this.fund = control;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which){
			case DialogInterface.BUTTON_POSITIVE :
				break;
				
			case DialogInterface.BUTTON_NEGATIVE :
				fund.finish();
				break;
		}
	}
}
