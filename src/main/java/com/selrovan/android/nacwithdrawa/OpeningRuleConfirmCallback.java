/*
 * Callback that returns the opening rule screen to account info once the user confirms.
 */
package com.selrovan.android.nacwithdrawa;

import com.selrovan.android.library.ConfirmCallback;

class OpeningRuleConfirmCallback implements ConfirmCallback {
	final Nac_Withdrawa_Openning_Rule owner;
	OpeningRuleConfirmCallback(Nac_Withdrawa_Openning_Rule component){
		owner = component;
	}
	@Override
	public void onConfirmed(){
		owner.goToAccInfo();
	}
}
