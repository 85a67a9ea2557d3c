/*
 * Restarts the purchase from company selection. It resets the form to NTD pricing, weekly charging
 * and empty frequency text, then opens the company screen with the current direct mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;

class ResetToCompanyListener implements View.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	ResetToCompanyListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sourceAcct.setText("");
		owner.enableCcy=true;
		owner.btnAmtNtd.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.btnAmtFx.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.txtCcy.setText("NTD");
		owner.isInitSvc = false;
		owner.payAmount.setText("");

		owner.chargeType = W_Transaction_Fund_Fixed.MODE_WEEK;
		owner.amtMode.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.btnChargeBiweek.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.btnChargeMonth.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.toolTip.setText("");
		// Clearing the cached frequency texts keeps the tab listeners from restoring earlier text
		// into the tooltip.
		owner.calAmount1 = "";
		owner.calAmount3 = "";
		owner.calAmount6 = "";

		// Only the direct-mode flag is passed to the company screen.
		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", owner.directMode);
		owner.navigateWithBundle("W_Transaction_Fund_Fixed_Company", W_Transaction_Fund_Fixed_Company.class, bundle, false);
	}
}
