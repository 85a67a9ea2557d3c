/*
 * Dialog button handler that leaves the credit-card bill screen for one of three pages, chosen
 * from the bill's two mode flags.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.creditcard.Account_Crd;

class AccountNavigationClickListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_CreditCard_Bill	bill;

	AccountNavigationClickListener(
			final K_Transaction_Pay_CreditCard_Bill bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// directMode wins over transactionMode. With both true the direct account page opens, with
		// both false the credit-card account page opens, and only directMode false with
		// transactionMode true leads to Payment.
		if (!this.bill.directMode) {
			if (!this.bill.transactionMode) {
				this.bill.navigateWithBundle(
					"Account_Crd",
					Account_Crd.class,
					null,
					true);
			}
			else {
				this.bill.navigateWithBundle(
					"Payment",
					Payment.class,
					null,
					true);
			}
		}
		else {
			this.bill.navigateWithBundle(
				"K_Direct_Acc_Info",
				DirectAccountInfo.class,
				null,
				true);
		}
	}
}
