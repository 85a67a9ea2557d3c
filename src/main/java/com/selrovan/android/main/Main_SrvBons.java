/*
 * Shows Srv_Bons under the tag Srv_Bons and calls app.forwardToMain(2, 3) each time the activity
 * resumes.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.srvbons.Srv_Bons;

public class Main_SrvBons extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Srv_Bons", Srv_Bons.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 3);
		
	}
}
