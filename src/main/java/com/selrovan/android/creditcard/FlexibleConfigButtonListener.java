/*
 * Handles the config screen's buttons after hiding the keyboard: cancel goes to Account_Crd, and
 * confirm moves on only when the input checks pass.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class FlexibleConfigButtonListener implements View.OnClickListener {
	final Account_Crd_Apply_Flexible_Apply_Config config;

	FlexibleConfigButtonListener(Account_Crd_Apply_Flexible_Apply_Config act) {
		config = act;
	}

	@Override
	public void onClick(View v) {
		config.hideKeyboard();

		switch (v.getId()) {
		case R.id.BTNCANCEL:
			config.navigateWithBundle("Account_Crd", Account_Crd.class, null,
					true);
			break;
		case R.id.BTNOK:
			// If validation fails, nothing further happens here.
			if (config.validateInput())
				config.goConfirm();
			break;
		default:
			break;
		}
	}

}
