/*
 * Hides the keyboard on any click; only the OK button then asks the result screen to confirm
 * leaving.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

import com.selrovan.android.R;

class ResultClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Transaction_Result owner;
	ResultClickListener(Nac_Withdrawa_Transaction_Result component){
		owner = component;
	}
	@Override
	public void onClick(View v) {
		owner.hideKeyboard();
		switch(v.getId()) {
		case R.id.BTNOK:
			owner.confirmLeave();
			break;
		}
	}
}
