/*
 * Handles the result screen's buttons after hiding the keyboard; cancel and confirm both return to
 * Account_Crd, and other view ids are ignored.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class FlexibleResultClickListener implements View.OnClickListener {
	final Account_Crd_Apply_Flexible_Apply_Result result;

	FlexibleResultClickListener(Account_Crd_Apply_Flexible_Apply_Result act) {
		result = act;
	}

	@Override
	public void onClick(View v) {
		result.hideKeyboard();

		switch (v.getId()) {
		case R.id.BTNCANCEL:
			result.navigateWithBundle("Account_Crd", Account_Crd.class, null,
					true);
			break;
		case R.id.BTNOK:
			result.navigateWithBundle("Account_Crd", Account_Crd.class, null,
					true);
			break;
		default:
			break;
		}
	}
}
