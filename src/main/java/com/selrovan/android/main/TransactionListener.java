/*
 * Click handler that asks Main to switch to Main_Transaction under that same tag, with null
 * extras.
 */
package com.selrovan.android.main;

import android.view.View;

class TransactionListener implements View.OnClickListener {
	final Main main;
	
	TransactionListener(Main main) {
		this.main = main;
	}
	
	public void onClick(View arg0) {	
		main.switchTab("Main_Transaction", Main_Transaction.class, null);
	}
}
