/*
 * Handles the cancel and OK buttons of the confirm screen, hiding the keyboard first. Cancel
 * returns to account info, and OK submits only when the owner's password check passes.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

import com.selrovan.android.R;

class ConfirmClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Transaction_Confirm owner;
	ConfirmClickListener(Nac_Withdrawa_Transaction_Confirm component){
		owner = component;
	}
	@Override
	public void onClick(View v) {
		owner.hideKeyboard();
		switch(v.getId()) {
		case R.id.BTNCANCEL:
			owner.goAccountInfo();
			break;
		case R.id.BTNOK:
			if(owner.validatePassword()) owner.submitApply();
			break;
		}
	}

}
