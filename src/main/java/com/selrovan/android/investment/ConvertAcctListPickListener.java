/*
 * Opens the account picker dialog over accountList with mode 0, first clearing partialMode so the
 * amount hint can show again on the next touch.
 */
package com.selrovan.android.investment;

import android.view.View;

class ConvertAcctListPickListener implements View.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertAcctListPickListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(View view)
	{
		convert.partialMode = false;

		new FundAcctSelectDialog(convert.getParent(), convert, convert.accountList, 0).display();
	}
}
