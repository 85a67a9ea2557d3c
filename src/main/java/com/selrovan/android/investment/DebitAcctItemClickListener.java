/*
 * Hands the tapped account's displayText to the buy screen's setAcctId, then dismisses the dialog
 * if show() has already stored it.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class DebitAcctItemClickListener implements AdapterView.OnItemClickListener {

	final DebitAcctDialog owner;

	DebitAcctItemClickListener(final DebitAcctDialog arg) {
		owner = arg;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		DebitAcctItem xItem = (DebitAcctItem) owner.items.get(position);
		
		owner.buy.setAcctId(xItem.displayText);
		
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}

}
