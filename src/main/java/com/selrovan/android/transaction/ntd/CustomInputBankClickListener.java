/*
 * Opens the bank picker from the custom payee input screen and passes the transaction data as a
 * parcelable extra.
 */
package com.selrovan.android.transaction.ntd;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.service.RequestCodes;

class CustomInputBankClickListener implements View.OnClickListener {
	final Transfer_Custom_Input input;

	CustomInputBankClickListener(Transfer_Custom_Input input) {
		this.input = input;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		// Marked as a new transfer before the data goes into the bundle, so the picker receives
		// that action.
		input.transactionData.transferAction = TransferAction.Transfer;
		bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, input.transactionData);
		input.navigateWithBundle("Transfer_Custom_Input_Select_Bank", Transfer_Custom_Input_Select_Bank.class, bundle, true);
	}
}
