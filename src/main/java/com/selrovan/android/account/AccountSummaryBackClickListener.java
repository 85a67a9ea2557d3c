/*
 * Handles a dialog button by returning the summary screen to its first page: it restores the
 * summary nav bar, runs menu action 2, shows flipper child 0, then empties mfDetails and notifies
 * its adapter so the list redraws empty.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

import com.selrovan.android.R;

class AccountSummaryBackClickListener implements DialogInterface.OnClickListener { 
	
	final K_Account_Summary summary;
	AccountSummaryBackClickListener(K_Account_Summary _summary) {summary = _summary;};
	
	@Override
	public void onClick(DialogInterface _view, int i) 
	{
		summary.setupNavBar(R.drawable.backtomainpage, summary.title, true, true, "帳戶總覽", R.drawable.btn_logout, "登出", true, true);
		summary.onMenuAction(2);
		summary.flipper.setDisplayedChild(0);
		summary.mfDetails.clear();
		summary.mfDetailAdapter.notifyDataSetChanged();    		        	

		return; 
	}	
}
