/*
 * Handles the change button on a fund row. It copies every field of the row's FundItem2 into a
 * selected-fund object held on the application, then opens the fixed-charge change screen. Regular
 * and direct sessions keep separate selections, so the directMode branch decides which one is
 * written. The object is filled field by field in place, so a single app-level instance is reused
 * across selections instead of being replaced.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

class FixedChgButtonListener implements View.OnClickListener {

	final FundListAdapter5 adapter;

	FixedChgButtonListener(FundListAdapter5 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 記錄選定的基金
		Button fixedChgButton = (Button)v;
		// FundListAdapter5 stores the row's item on the button tag, so the clicked button alone
		// identifies the fund.
		FundItem2 account = (FundItem2)fixedChgButton.getTag();
		// Non-direct mode writes app.selectedFundAccount and direct mode writes
		// app.directSelectedFundAccount, so the other mode's selection is left untouched.
		if(!adapter.activity.directMode) {
			// The object is created on first use and overwritten in place after that, so any code
			// holding a reference to it sees the new values.
			if(adapter.activity.app.selectedFundAccount == null) {
				adapter.activity.app.selectedFundAccount = new FundItem2();
			}
			// Fields are copied one at a time. A field added to FundItem2 is not carried over
			// unless a line is added here and in the direct branch below.
			adapter.activity.app.selectedFundAccount.purchaseNo = account.purchaseNo;
			adapter.activity.app.selectedFundAccount.fundName = account.fundName;
			adapter.activity.app.selectedFundAccount.estimatedRoi = account.estimatedRoi;
			adapter.activity.app.selectedFundAccount.investCurrency = account.investCurrency;
			adapter.activity.app.selectedFundAccount.investAmount = account.investAmount;
			adapter.activity.app.selectedFundAccount.estimatedValue = account.estimatedValue;
			adapter.activity.app.selectedFundAccount.fundCode = account.fundCode;
			adapter.activity.app.selectedFundAccount.fundFullName = account.fundFullName;
			adapter.activity.app.selectedFundAccount.units = account.units;
			adapter.activity.app.selectedFundAccount.netValue = account.netValue;
			adapter.activity.app.selectedFundAccount.exchangeRate = account.exchangeRate;
			adapter.activity.app.selectedFundAccount.estProfit = account.estProfit;
			adapter.activity.app.selectedFundAccount.acctId = account.acctId;
			adapter.activity.app.selectedFundAccount.currency = account.currency;
			adapter.activity.app.selectedFundAccount.isBound = account.isBound;
			adapter.activity.app.selectedFundAccount.isFee = account.isFee;
			adapter.activity.app.selectedFundAccount.fundType = account.fundType;
			adapter.activity.app.selectedFundAccount.purchaseMethod = account.purchaseMethod;
			adapter.activity.app.selectedFundAccount.invAmount = account.invAmount;
			adapter.activity.app.selectedFundAccount.lowTrnsAmount = account.lowTrnsAmount;
			adapter.activity.app.selectedFundAccount.incAmount = account.incAmount;
			adapter.activity.app.selectedFundAccount.lowResAmount = account.lowResAmount;
			adapter.activity.app.selectedFundAccount.fundStatus = account.fundStatus;
			adapter.activity.app.selectedFundAccount.riskTypeId = account.riskTypeId;
			adapter.activity.app.selectedFundAccount.riskType = account.riskType;
			adapter.activity.app.selectedFundAccount.chargeMode = account.chargeMode;
			adapter.activity.app.selectedFundAccount.chargeDay = account.chargeDay;
			adapter.activity.app.selectedFundAccount.iStatus = account.iStatus;
			adapter.activity.app.selectedFundAccount.successCount = account.successCount;
			adapter.activity.app.selectedFundAccount.failCount = account.failCount;
			adapter.activity.app.selectedFundAccount.valueDate = account.valueDate;
			adapter.activity.app.selectedFundAccount.marketingCode = account.marketingCode;
			adapter.activity.app.selectedFundAccount.show500Wording = account.show500Wording;
			adapter.activity.app.selectedFundAccount.showMarketWording = account.showMarketWording;
			adapter.activity.app.selectedFundAccount.investAccount = account.investAccount;
		}
		else {
			// The direct-mode selection is created on first use in the same way and reused
			// afterwards.
			if(adapter.activity.app.directSelectedFundAccount == null) {
				adapter.activity.app.directSelectedFundAccount = new FundItem2();
			}
			// This list mirrors the non-direct one above line for line, and the two must be kept
			// in step.
			adapter.activity.app.directSelectedFundAccount.purchaseNo = account.purchaseNo;
			adapter.activity.app.directSelectedFundAccount.fundName = account.fundName;
			adapter.activity.app.directSelectedFundAccount.estimatedRoi = account.estimatedRoi;
			adapter.activity.app.directSelectedFundAccount.investCurrency = account.investCurrency;
			adapter.activity.app.directSelectedFundAccount.investAmount = account.investAmount;
			adapter.activity.app.directSelectedFundAccount.estimatedValue = account.estimatedValue;
			adapter.activity.app.directSelectedFundAccount.fundCode = account.fundCode;
			adapter.activity.app.directSelectedFundAccount.fundFullName = account.fundFullName;
			adapter.activity.app.directSelectedFundAccount.units = account.units;
			adapter.activity.app.directSelectedFundAccount.netValue = account.netValue;
			adapter.activity.app.directSelectedFundAccount.exchangeRate = account.exchangeRate;
			adapter.activity.app.directSelectedFundAccount.estProfit = account.estProfit;
			adapter.activity.app.directSelectedFundAccount.acctId = account.acctId;
			adapter.activity.app.directSelectedFundAccount.currency = account.currency;
			adapter.activity.app.directSelectedFundAccount.isBound = account.isBound;
			adapter.activity.app.directSelectedFundAccount.isFee = account.isFee;
			adapter.activity.app.directSelectedFundAccount.fundType = account.fundType;
			adapter.activity.app.directSelectedFundAccount.purchaseMethod = account.purchaseMethod;
			adapter.activity.app.directSelectedFundAccount.invAmount = account.invAmount;
			adapter.activity.app.directSelectedFundAccount.lowTrnsAmount = account.lowTrnsAmount;
			adapter.activity.app.directSelectedFundAccount.incAmount = account.incAmount;
			adapter.activity.app.directSelectedFundAccount.lowResAmount = account.lowResAmount;
			adapter.activity.app.directSelectedFundAccount.fundStatus = account.fundStatus;
			adapter.activity.app.directSelectedFundAccount.riskTypeId = account.riskTypeId;
			adapter.activity.app.directSelectedFundAccount.riskType = account.riskType;
			adapter.activity.app.directSelectedFundAccount.chargeMode = account.chargeMode;
			adapter.activity.app.directSelectedFundAccount.chargeDay = account.chargeDay;
			adapter.activity.app.directSelectedFundAccount.iStatus = account.iStatus;
			adapter.activity.app.directSelectedFundAccount.successCount = account.successCount;
			adapter.activity.app.directSelectedFundAccount.failCount = account.failCount;
			adapter.activity.app.directSelectedFundAccount.valueDate = account.valueDate;
			adapter.activity.app.directSelectedFundAccount.marketingCode = account.marketingCode;
			adapter.activity.app.directSelectedFundAccount.show500Wording = account.show500Wording;
			adapter.activity.app.directSelectedFundAccount.showMarketWording = account.showMarketWording;
			adapter.activity.app.directSelectedFundAccount.investAccount = account.investAccount;			
		}
		
		// The next screen receives only the mode flag in the bundle; the fund details travel
		// through the application object filled above.
		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", adapter.activity.directMode);
		adapter.activity.navigateWithBundle("W_Transaction_Fund_FixedChg", W_Transaction_Fund_FixedChg.class, bundle, false);
	}

	
}
