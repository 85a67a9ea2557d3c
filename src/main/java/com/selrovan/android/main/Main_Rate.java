/*
 * Shows the same Fin_Info screen and tag as Main_FinInfo, but passes 1011 instead of 1004 to
 * forwardToMain on resume.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.rate.Fin_Info;

public class Main_Rate extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Fin_Info", Fin_Info.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1011);
		
	}
}
