/*
 * Handles taps on the account menu. Without a network it shows an alert and stops; otherwise it
 * opens one of five screens by row position, passing a Bundle that marks direct mode.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.payment.K_Transaction_Pay_CreditCard_Bill;

class AccountMenuItemClickListener implements AdapterView.OnItemClickListener {
	final DirectAccountInfo accountInfo;

	AccountMenuItemClickListener(DirectAccountInfo accountinfo) {
		accountInfo = accountinfo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The check comes first so no screen is opened while offline; the alert's neutral button
		// has no listener and only closes it.
		if (!accountInfo.isNetworkAvailable()) {

			AlertDialog.Builder alert = new AlertDialog.Builder(	accountInfo.getParent());
			alert.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。").setNeutralButton("確定",null).show();
			return;
		}

		// Positions outside 0 to 4 match no case, so the tap does nothing.
		switch (position) {

			case 0:{
				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", true);
				// Each case builds its own Bundle, and the last argument to navigateWithBundle is
				// false in every case.
				accountInfo.navigateWithBundle("K_Account_Summary",K_Account_Summary.class, bundle, false);
				break;
			}
			case 1: {
				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", true);
				accountInfo.navigateWithBundle("W_Direct_NTDTransfer",W_Direct_NTDTransfer.class, bundle, false);
				break;
			}
			case 2:{

				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", true);
				accountInfo.navigateWithBundle("W_Direct_FRXTransfer",W_Direct_FRXTransfer.class, bundle, false);
				break;
			}
			case 3: {
				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", true);
				accountInfo.navigateWithBundle("W_Direct_Fund",W_Direct_Fund.class, bundle, false);
				break;
			}
			case 4: {
				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", true);
				// Only the credit card bill screen also gets bTransactionMode, set to false here.
				bundle.putBoolean("bTransactionMode", false);
				accountInfo.navigateWithBundle("K_Transaction_Pay_CreditCard_Bill",K_Transaction_Pay_CreditCard_Bill.class, bundle, false);
				break;
			}


		}
	}
}
