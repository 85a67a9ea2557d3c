/*
 * When a row in the trust-account dialog is tapped, this looks up that row's AcctIdItem, asks the
 * fund-list activity to load funds for that account, and then closes the dialog.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class AcctItemClickListener implements AdapterView.OnItemClickListener {

	final FundAcctDialog dialog;

	AcctItemClickListener(FundAcctDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> dialogView, View selectedView, int position, long id) {

		// 決定選取的信託帳號
		AcctIdItem item = (AcctIdItem)dialog.items.get(position);
		
		dialog.fundListActivity.requestFundList(item.acctId);
		
		// 關閉彈窗
		if(dialog.dialog != null) {
			dialog.dialog.dismiss();
		}
	}
}
