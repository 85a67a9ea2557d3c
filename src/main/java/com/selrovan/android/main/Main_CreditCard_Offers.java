/*
 * Shows CreditCard_Offers under the same tag and calls app.forwardToMain(2, 1005) on every resume;
 * 1005 is the id Personality_Setting gives the credit card offers icon.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.creditcard.offers.CreditCard_Offers;

public class Main_CreditCard_Offers extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("CreditCard_Offers", CreditCard_Offers.class, (Bundle) null, false);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1005);
		
	}
}
