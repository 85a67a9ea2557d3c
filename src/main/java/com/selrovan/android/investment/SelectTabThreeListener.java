/*
 * Selects monthly charging. It sets the month mode, highlights the month button, and shows the
 * cached calAmount6 text in the tooltip that the submit listener parses. It also clears isInitSvc
 * so the limits dialog can reappear.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class SelectTabThreeListener implements View.OnClickListener 
{
	final W_Transaction_Fund_Fixed owner;

	SelectTabThreeListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.isInitSvc = false;
		owner.chargeType = W_Transaction_Fund_Fixed.MODE_MONTH;
		owner.amtMode.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.btnChargeBiweek.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.btnChargeMonth.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.toolTip.setText(owner.calAmount6);
	}
	
}
