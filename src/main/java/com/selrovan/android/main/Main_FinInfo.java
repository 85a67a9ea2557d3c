/*
 * Shows Fin_Info under the tag Fin_Info and calls app.forwardToMain(2, 1004) on every resume;
 * Main_Rate shows the same screen with 1011.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.rate.Fin_Info;

public class Main_FinInfo extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Fin_Info", Fin_Info.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1004);
		
	}
}
