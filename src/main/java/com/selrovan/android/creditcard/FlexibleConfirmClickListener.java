/*
 * Handles the confirm screen's buttons after hiding the keyboard: cancel goes to Account_Crd, and
 * confirm moves to the result only once a password has been entered.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class FlexibleConfirmClickListener implements View.OnClickListener {
	final Account_Crd_Apply_Flexible_Apply_Confirm confirm;

	FlexibleConfirmClickListener(Account_Crd_Apply_Flexible_Apply_Confirm act) {
		confirm = act;
	}

	@Override
	public void onClick(View v) {
		confirm.hideKeyboard();

		switch (v.getId()) {
		case R.id.BTNCANCEL:
			confirm.navigateWithBundle("Account_Crd", Account_Crd.class, null,
					true);
			break;
		case R.id.BTNOK:
			if (confirm.checkPasswordEntered())
				confirm.goToResult();

			break;
		default:
			break;
		}
	}

}
