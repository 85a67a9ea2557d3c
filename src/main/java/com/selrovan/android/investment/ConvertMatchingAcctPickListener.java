/*
 * Opens the account picker over matchingAccounts with mode 2, clearing partialMode first so the
 * amount hint may show again.
 */
package com.selrovan.android.investment;

import android.view.View;

class ConvertMatchingAcctPickListener implements View.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertMatchingAcctPickListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(View view)
	{
		convert.partialMode = false;

		new FundAcctSelectDialog(convert.getParent(), convert, convert.matchingAccounts, 2).display();
	}
}
