/*
 * Handles the cancel and OK buttons of the revise-input screen. Both first hide the keyboard. OK
 * submits only after validateInput succeeds.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

import com.selrovan.android.R;

class ReviceInputClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Revice_Input ref;
	ReviceInputClickListener(Nac_Withdrawa_Revice_Input context) {
		ref = context;
	}
	
	@Override
	public void onClick(View v) {
		ref.hideKeyboard();
		switch(v.getId()) {
			case R.id.BTNCANCEL:
				ref.goToAccInfo();
				
				break;
			case R.id.BTNOK:
				// A failed validation ends the click here, so submitChgPwd never runs with input
				// that was rejected.
				if(!ref.validateInput())
					return;
				
				ref.submitChgPwd();
				break;
		}
	}
}
