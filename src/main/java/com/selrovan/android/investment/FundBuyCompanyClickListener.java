/*
 * Does the same NTD reset as the clear button, then opens the W_Transaction_Fund_Company screen.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;

class FundBuyCompanyClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyCompanyClickListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		owner.acctIdEdit.setText("");
		owner.ready = true;
		owner.ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		owner.forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		owner.ccyText.setText("NTD");
		
		owner.selectionMade = false;
		
		owner.payAmtEdit.setText("");
		owner.stopInterestEdit.setText("");
		owner.stopLossEdit.setText("");		
		
		Bundle bF = new Bundle();
		// In this screen's listeners, directMode chooses between app.selectedFund and
		// app.directSelectedFund, so it is carried forward in the bundle.
		bF.putBoolean("bFEDirectMode", owner.directMode);
		owner.navigateWithBundle("W_Transaction_Fund_Company", W_Transaction_Fund_Company.class, bF, false);

	}
	
}
