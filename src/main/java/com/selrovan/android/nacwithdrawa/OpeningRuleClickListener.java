/*
 * Handles the two buttons on the withdrawal-rule screen. Every click first hides the keyboard;
 * cancel returns to account info, and OK moves on only when the rule checkbox is ticked.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

import com.selrovan.android.R;

class OpeningRuleClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Openning_Rule rule;
	
	OpeningRuleClickListener(Nac_Withdrawa_Openning_Rule context) {
		rule = context;
	}
	
	@Override
	public void onClick(View v) {
		rule.hideKeyboard();
		switch(v.getId()) {
			case R.id.BTNCANCEL:
				rule.goToAccInfo();
				break;
			case R.id.BTNOK:
				// Without the tick, the notices are not loaded and the user is asked to tick the
				// agreement box instead.
				if(rule.ruleCheckBox.isChecked())
					rule.loadActiveNotices();
				else
					rule.showDialogMessage("您尚未勾選同意無卡提款約定事項，請進行勾選");
				break;
		}
	}

}
