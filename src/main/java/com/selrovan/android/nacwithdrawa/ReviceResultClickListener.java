/*
 * Handles the two buttons on the revise-result screen: after hiding the keyboard, one returns to
 * account info and the other queries the withdrawal list again.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

import com.selrovan.android.R;

class ReviceResultClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Revice_Result ref;
	ReviceResultClickListener(Nac_Withdrawa_Revice_Result context) {
		ref = context;
	}
	
	@Override
	public void onClick(View v) {
		ref.hideKeyboard();
		switch(v.getId()) {
			case R.id.ReturnMenu:
				ref.goAccountInfo();
				break;
			case R.id.Nac_Withdrawa:
				ref.queryWithdrawList();
				break;
		}
	}
}
