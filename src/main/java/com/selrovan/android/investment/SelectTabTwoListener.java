package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

/**
 * Selects biweekly charging and restores the biweekly text saved for this tab.
 */
class SelectTabTwoListener implements View.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	SelectTabTwoListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.flag = false;
		owner.chargeMode = W_Transaction_Fund_Fixed.MODE_BIWEEK;
		owner.weekButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.biweekButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.monthButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.chargeModeInput.setText(owner.biweekChargeText);
	}

}
