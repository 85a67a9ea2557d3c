/*
 * Hides the keyboard, then either returns the opening result screen to account info or starts the
 * owner's requestQuery for the withdrawal button.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

import com.selrovan.android.R;

class OpeningResultClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Openning_Result owner;
	OpeningResultClickListener(Nac_Withdrawa_Openning_Result component){
		owner = component;
	}
	@Override
	public void onClick(View v) {
		owner.hideKeyboard();
		switch(v.getId()) {
		case R.id.ReturnMenu:
			owner.navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);
			break;
		case R.id.Nac_Withdrawa:
        	owner.requestQuery();
			break;
		}
	}
}
