/*
 * Drives the payment tab in tests. login opens tab 1003, casts it to Payment, fills the login ID,
 * user name and password fields, presses login, and waits for the app to go quiet. open then taps
 * a row of that screen's function list by its label, so it needs the screen login returned.
 */
package com.selrovan.android.payment;

import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.account.Screens;

/** Logs in on the payment tab's own login screen and opens its menu rows. */
class Payments {
	static Payment login(Screens screens, String loginId, String userName, String password) {
		Payment payment = (Payment) screens.openTab(1003);
		Screens.type(payment, R.id.loginIDEditText, loginId);
		Screens.type(payment, R.id.editTextUserName, userName);
		Screens.type(payment, R.id.loginPasswordEditText, password);
		payment.loginButtonOnClick(null);
		screens.quiet();
		return payment;
	}

	static void open(Screens screens, Payment payment, String row) {
		screens.tap((ListView) payment.findViewById(R.id.functionMainListView), row);
	}
}
