/*
 * Leaves the conversion screen: it opens W_Transaction_Fund when directMode is off and
 * W_Direct_Fund when it is on, passing the mode flag along with the final navigation argument set
 * to true.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.account.W_Direct_Fund;

class ConvertNextClickListener implements View.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertNextClickListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(View view)
	{
		Bundle b = new Bundle();
		b.putBoolean("bFEDirectMode", convert.directMode);

		if (!convert.directMode)
			convert.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, b, true);
		else
			convert.navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, b, true);
	}
}
