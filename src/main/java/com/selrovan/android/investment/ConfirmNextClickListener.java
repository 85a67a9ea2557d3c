/*
 * Leaves the confirm screen for one of two screens chosen by directMode, W_Transaction_Fund when
 * it is false and W_Direct_Fund when it is true, passing the same flag on as bFEDirectMode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class ConfirmNextClickListener implements View.OnClickListener
{
	final W_Transaction_Fund_FixedChg_Confirm confirm;
	
	ConfirmNextClickListener(W_Transaction_Fund_FixedChg_Confirm control)
	{
		super();
		this.confirm = control;
	}
	
	public void onClick(View v)
	{
    	Bundle b = new Bundle();
		b.putBoolean("bFEDirectMode", confirm.directMode);
    	if (!confirm.directMode)
    		confirm.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, b, true);
    	else
    		confirm.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, b, true);
	}
}
