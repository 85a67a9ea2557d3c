package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;

/**
 * Returns the form to NTD mode, clears the amount, account and every charge-mode text, then
 * reopens the company picker in the same direct mode.
 */
class ResetToCompanyListener implements View.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	ResetToCompanyListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.acctIdInput.setText("");
		owner.ready=true;
		owner.ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.ccyText.setText("NTD");
		// Clearing flag lets the rules dialog show again on the next touch.
		owner.flag = false;
		owner.payAmtInput.setText("");

		owner.chargeMode = W_Transaction_Fund_Fixed.MODE_WEEK;
		owner.weekButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.biweekButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.monthButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.chargeModeInput.setText("");
		owner.weekChargeText = "";
		owner.biweekChargeText = "";
		owner.monthChargeText = "";

		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", owner.directMode);
		owner.navigateWithBundle("W_Transaction_Fund_Fixed_Company", W_Transaction_Fund_Fixed_Company.class, bundle, false);
	}
}
