/*
 * Shows Fin_Info_Fund under the tag Fin_Info_Fund and calls app.forwardToMain(2, 1010) each time
 * the activity resumes.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.fundinfo.Fin_Info_Fund;

public class Main_FundInfo extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Fin_Info_Fund", Fin_Info_Fund.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1010);
		
	}
}
