/*
 * Sets the payee source from the tapped button, copies it into the transfer parameters, redraws
 * the buttons and queries the account list for that source.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

import com.selrovan.android.R;

class PayeeTypeClickListener implements View.OnClickListener {
	final K_Transaction_Bank2 screen;

	PayeeTypeClickListener(K_Transaction_Bank2 bank) {
		this.screen = bank;
	}

	@Override
	public void onClick(View v) {
		// An unrecognized id keeps the old acctSource, which is still copied and queried again.
		switch(v.getId()) {
			case R.id.btnTrust: {
				screen.acctSource = PayeeType.Trust;
				break;
			}
			case R.id.btnFavority: {
				screen.acctSource = PayeeType.Favorite;
				break;
			}
			case R.id.btnCutsom: {
				screen.acctSource = PayeeType.Custom;
				break;
			}
		}

		screen.params.payeeType = screen.acctSource;
		screen.refreshAcctTypeButtons();
		screen.queryAcctList();
	}
}
