/*
 * Shows Nac_Withdrawa_Acc_Info under the tag Withdrawa_Acc_Info and calls app.forwardToMain(2,
 * 1013) on every resume; 1013 is also Personality_Setting's id for that icon.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.nacwithdrawa.Nac_Withdrawa_Acc_Info;

public class Main_Withdrawa_AccInfo extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1013);
		
	}
}
