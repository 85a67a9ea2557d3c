/*
 * Passes the tapped row position of the amount dialog to the transaction input's selectAmount,
 * then dismisses the dialog when one exists.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
	final AmountDialog owner;
	DialogItemClickListener(AmountDialog component){
		owner = component;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.transactionInput.selectAmount(position);
        if(owner.dialog != null) owner.dialog.dismiss();
	}

}
