/*
 * Shows Investment under the tag Investment and calls app.forwardToMain(2, 1004) on every resume,
 * the same pair Main_FinInfo uses.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.investment.Investment;

public class Main_Investment extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Investment", Investment.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1004);
		
	}
}
