/*
 * Passes the tapped row's position, which follows the accounts list order, to the bank's
 * selectOutAcct, then dismisses the dialog once it has been shown.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class OutAcctItemClickListener2 implements AdapterView.OnItemClickListener{
	final OutAcctSelectDialog owner;
	OutAcctItemClickListener2(OutAcctSelectDialog owner){
		this.owner = owner;
	}
	@Override public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
		owner.bank.selectOutAcct(position);
		if (owner.dialog!=null) owner.dialog.dismiss();
	}
}
