package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.payment.Payment;

public class Main_Payment extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Payment", Payment.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// isLoggedIn false passes 4, true passes 2; 1003 is the payment item id.
		if (!app.isLoggedIn) {
			app.forwardToMain(4, 1003);
		}
		else{
		
			app.forwardToMain(2, 1003);
		}
	}
}
