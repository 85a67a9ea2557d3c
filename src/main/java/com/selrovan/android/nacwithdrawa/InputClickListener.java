/*
 * Handles cancel and OK on the transaction input screen. OK first checks that an account is chosen
 * and then that an amount is chosen, and shows a prompt for the first one missing. When both are
 * present it forwards the transfer data, account and amount to the confirm screen.
 */
package com.selrovan.android.nacwithdrawa;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class InputClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Transaction_Input owner;
	InputClickListener(Nac_Withdrawa_Transaction_Input component){
		owner = component;
	}
	@Override
	public void onClick(View v) {
		owner.hideKeyboard();
		switch(v.getId()) {
		case R.id.BTNCANCEL:
			owner.goAccountInfo();
			break;
		case R.id.BTNOK:
			// The account is checked before the amount, so when both fields are empty only the
			// account prompt appears.
			if(owner.accountEdit.getText().toString().equals("")) {
				owner.selectedAccount = "請選擇提款帳號";
				owner.showDialogMessage(owner.selectedAccount);
			} else if(owner.amountEdit.getText().toString().equals("")) {
				owner.selectedAccount = "請選擇提款金額";
				owner.showDialogMessage(owner.selectedAccount);
			} else {
				Bundle bundle = new Bundle();
		        // The confirm screen receives the same transfer data object the input screen
		        // holds, along with the raw text of both fields.
		        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, owner.transferInfo);
        		bundle.putString(RequestCodes.ACCOUNT_NO, owner.accountEdit.getText().toString());
        		bundle.putString(RequestCodes.AMOUNT, owner.amountEdit.getText().toString());
				owner.navigateWithBundle("Nac_Withdrawa_Transaction_Confirm", Nac_Withdrawa_Transaction_Confirm.class, bundle, false);
			}
			break;
		}
	}
}
