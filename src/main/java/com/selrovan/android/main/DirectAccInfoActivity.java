/*
 * Shows the DirectAccountInfo screen under the tag K_Direct_Acc_Info and calls
 * app.forwardToMain(2, 1008) every time it resumes.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.account.DirectAccountInfo;

public class DirectAccInfoActivity extends ViewSwitchActivity {

	@Override
	protected void initViews() {

		startActivityWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, (Bundle) null, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1008);
		
	}
}
