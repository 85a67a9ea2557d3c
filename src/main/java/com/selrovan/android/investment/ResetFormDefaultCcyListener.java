/*
 * Switches the purchase form to the fund's own currency. It highlights the foreign-currency
 * button, shows the selected fund's currency (empty without a fund), clears the account and
 * amount, and clears isInitSvc so the limits dialog shows again on the next touch.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class ResetFormDefaultCcyListener implements View.OnClickListener {
	final W_Transaction_Fund_Fixed owner;

	ResetFormDefaultCcyListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sourceAcct.setText("");
		owner.enableCcy = false;
		owner.btnAmtNtd.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.btnAmtFx.setBackgroundResource(R.drawable.btn_round_blue_bg);

		String sCcy = "";
		FundListItem fd;
		if (!owner.directMode)
			fd = owner.app.selectedFund;
		else
			fd = owner.app.directSelectedFund;

		if (fd != null)
			sCcy = fd.foundCcy;

		owner.txtCcy.setText(sCcy);
		owner.isInitSvc = false;
		owner.payAmount.setText("");
	}
}
