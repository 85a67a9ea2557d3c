/*
 * Shows Customer_Service under the same tag and calls app.forwardToMain(2, 1012) each time the
 * activity resumes.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.customerservice.Customer_Service;

public class Main_Customer_Service extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("Customer_Service", Customer_Service.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1012);
		
	}
}
