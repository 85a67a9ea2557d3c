/*
 * Dialog button listener for the purchase screen; its switch has no cases, so any button press
 * leaves the screen unchanged here.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundBuyNoOpDialogListener implements DialogInterface.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyNoOpDialogListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		
	    }

	}

}
