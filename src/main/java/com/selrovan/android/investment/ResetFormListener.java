/*
 * Switches the purchase form to NTD pricing. It highlights the NTD button, shows NTD, clears the
 * chosen account and amount, and re-arms the limits dialog by clearing isInitSvc.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class ResetFormListener implements View.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	ResetFormListener(W_Transaction_Fund_Fixed owner) {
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
	}
}
