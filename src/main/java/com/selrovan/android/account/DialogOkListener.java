/*
 * Dialog button handler that moves K_Account_MF_Summary to its detail page. It resets the nav bar,
 * runs menu action 2 and shows flipper child 1, then empties logItems and redraws the log list
 * only if a logAdapter exists.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

import com.selrovan.android.R;

class DialogOkListener implements DialogInterface.OnClickListener
{
	final K_Account_MF_Summary summary;

	DialogOkListener(K_Account_MF_Summary o)
	{
		summary = o;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		summary.setupNavBar(R.drawable.backtomainpage, "投資明細", 
				true, true, "投資明細", 
				R.drawable.btn_logout, "登出", 
				true, true);
		summary.onMenuAction(2);
		summary.flipper.setDisplayedChild(1);
		summary.logItems.clear();
		if (summary.logAdapter != null)
			summary.logAdapter.notifyDataSetChanged();
	}
}
