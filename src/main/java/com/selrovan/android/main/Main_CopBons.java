/*
 * Shows Cop_Bons under the tag Cop_Bons and calls app.forwardToMain(2, 1009) each time it resumes.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.copbon.Cop_Bons;

public class Main_CopBons extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Cop_Bons", Cop_Bons.class, (Bundle) null, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1009);
		
	}
}
