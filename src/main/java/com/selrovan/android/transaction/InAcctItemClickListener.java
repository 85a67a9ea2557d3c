/*
 * Passes the tapped row's position, which follows the accounts list order, to the bank's
 * selectTargetAcct, then dismisses the dialog once it has been shown.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class InAcctItemClickListener implements AdapterView.OnItemClickListener{
	final InAcctDialog owner;
	InAcctItemClickListener(InAcctDialog owner){
		this.owner = owner;
	}
	@Override public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
		owner.bank.selectTargetAcct(position);
		if (owner.dialog!=null) owner.dialog.dismiss();
	}
}
