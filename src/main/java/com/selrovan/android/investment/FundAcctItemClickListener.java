/*
 * Passes the tapped row's acctId to the buy screen's setFoundAcctId, then dismisses the fund
 * account dialog if show() has stored it.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class FundAcctItemClickListener implements AdapterView.OnItemClickListener {

	final FundAcctIdDialog owner;

	FundAcctItemClickListener(final FundAcctIdDialog arg) {
		owner = arg;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FundAcctIdItem xItem = (FundAcctIdItem) owner.items.get(position);
		
		owner.buy.setFoundAcctId(xItem.acctId);
		
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}

}
