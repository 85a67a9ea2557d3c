package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.account.K_Acc_Info;

public class Main_AccInfo extends ViewSwitchActivity {

	@Override
	protected void initViews() {
		startActivityWithBundle("K_Acc_Info", K_Acc_Info.class, (Bundle) null, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; isLoggedIn false passes 4, true passes 2, both with 1001.
		if (!app.isLoggedIn) {
			app.forwardToMain(4, 1001);
		}
		else{
			app.forwardToMain(2, 1001);
		}
		
	}
}
