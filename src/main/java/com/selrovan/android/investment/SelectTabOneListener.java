/*
 * Selects weekly charging. It sets the week mode, highlights its button, and puts the cached
 * calAmount1 text into the tooltip, whose first two characters the submit listener reads as the
 * frequency. It also re-arms the limits dialog.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class SelectTabOneListener implements View.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	SelectTabOneListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.isInitSvc = false;
		owner.chargeType = W_Transaction_Fund_Fixed.MODE_WEEK;
		owner.amtMode.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.btnChargeBiweek.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.btnChargeMonth.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.toolTip.setText(owner.calAmount1);
	}

}
