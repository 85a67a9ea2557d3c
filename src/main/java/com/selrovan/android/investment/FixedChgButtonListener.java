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
		FundAccount2 account = (FundAccount2)fixedChgButton.getTag();
		if(!adapter.activity.directMode) {
			if(adapter.activity.app.selectedFund == null) {
				adapter.activity.app.selectedFund = new FundAccount2();
			}
			adapter.activity.app.selectedFund.purchaseNo = account.purchaseNo;
			adapter.activity.app.selectedFund.fundName = account.fundName;
			adapter.activity.app.selectedFund.estRoi = account.estRoi;
			adapter.activity.app.selectedFund.investCcy = account.investCcy;
			adapter.activity.app.selectedFund.investAmount = account.investAmount;
			adapter.activity.app.selectedFund.currentValue = account.currentValue;
			adapter.activity.app.selectedFund.statusText = account.statusText;
			adapter.activity.app.selectedFund.chargeModeText = account.chargeModeText;
			adapter.activity.app.selectedFund.fundCode = account.fundCode;
			adapter.activity.app.selectedFund.fundId = account.fundId;
			adapter.activity.app.selectedFund.accountId = account.accountId;
			adapter.activity.app.selectedFund.currency = account.currency;
			adapter.activity.app.selectedFund.riskLevel = account.riskLevel;
			adapter.activity.app.selectedFund.fundType = account.fundType;
			adapter.activity.app.selectedFund.navDate = account.navDate;
			adapter.activity.app.selectedFund.navValue = account.navValue;
			adapter.activity.app.selectedFund.minAmount = account.minAmount;
			adapter.activity.app.selectedFund.maxAmount = account.maxAmount;
			adapter.activity.app.selectedFund.unit = account.unit;
			adapter.activity.app.selectedFund.nextDate = account.nextDate;
			adapter.activity.app.selectedFund.startDate = account.startDate;
			adapter.activity.app.selectedFund.endDate = account.endDate;
			adapter.activity.app.selectedFund.stopDate = account.stopDate;
			adapter.activity.app.selectedFund.applyNo = account.applyNo;
			adapter.activity.app.selectedFund.fundStatus = account.fundStatus;
			adapter.activity.app.selectedFund.chargeMode = account.chargeMode;
			adapter.activity.app.selectedFund.chargeDay = account.chargeDay;
			adapter.activity.app.selectedFund.chargeStatus = account.chargeStatus;
			adapter.activity.app.selectedFund.memo = account.memo;
			adapter.activity.app.selectedFund.limitAmount = account.limitAmount;
			adapter.activity.app.selectedFund.feeRate = account.feeRate;
			adapter.activity.app.selectedFund.feeText = account.feeText;
			adapter.activity.app.selectedFund.noteText = account.noteText;
			adapter.activity.app.selectedFund.flagText = account.flagText;
			adapter.activity.app.selectedFund.extraInfo = account.extraInfo;
		}
		else {
			if(adapter.activity.app.directSelectedFund == null) {
				adapter.activity.app.directSelectedFund = new FundAccount2();
			}
			adapter.activity.app.directSelectedFund.purchaseNo = account.purchaseNo;
			adapter.activity.app.directSelectedFund.fundName = account.fundName;
			adapter.activity.app.directSelectedFund.estRoi = account.estRoi;
			adapter.activity.app.directSelectedFund.investCcy = account.investCcy;
			adapter.activity.app.directSelectedFund.investAmount = account.investAmount;
			adapter.activity.app.directSelectedFund.currentValue = account.currentValue;
			adapter.activity.app.directSelectedFund.statusText = account.statusText;
			adapter.activity.app.directSelectedFund.chargeModeText = account.chargeModeText;
			adapter.activity.app.directSelectedFund.fundCode = account.fundCode;
			adapter.activity.app.directSelectedFund.fundId = account.fundId;
			adapter.activity.app.directSelectedFund.accountId = account.accountId;
			adapter.activity.app.directSelectedFund.currency = account.currency;
			adapter.activity.app.directSelectedFund.riskLevel = account.riskLevel;
			adapter.activity.app.directSelectedFund.fundType = account.fundType;
			adapter.activity.app.directSelectedFund.navDate = account.navDate;
			adapter.activity.app.directSelectedFund.navValue = account.navValue;
			adapter.activity.app.directSelectedFund.minAmount = account.minAmount;
			adapter.activity.app.directSelectedFund.maxAmount = account.maxAmount;
			adapter.activity.app.directSelectedFund.unit = account.unit;
			adapter.activity.app.directSelectedFund.nextDate = account.nextDate;
			adapter.activity.app.directSelectedFund.startDate = account.startDate;
			adapter.activity.app.directSelectedFund.endDate = account.endDate;
			adapter.activity.app.directSelectedFund.stopDate = account.stopDate;
			adapter.activity.app.directSelectedFund.applyNo = account.applyNo;
			adapter.activity.app.directSelectedFund.fundStatus = account.fundStatus;
			adapter.activity.app.directSelectedFund.chargeMode = account.chargeMode;
			adapter.activity.app.directSelectedFund.chargeDay = account.chargeDay;
			adapter.activity.app.directSelectedFund.chargeStatus = account.chargeStatus;
			adapter.activity.app.directSelectedFund.memo = account.memo;
			adapter.activity.app.directSelectedFund.limitAmount = account.limitAmount;
			adapter.activity.app.directSelectedFund.feeRate = account.feeRate;
			adapter.activity.app.directSelectedFund.feeText = account.feeText;
			adapter.activity.app.directSelectedFund.noteText = account.noteText;
			adapter.activity.app.directSelectedFund.flagText = account.flagText;
			adapter.activity.app.directSelectedFund.extraInfo = account.extraInfo;			
		}
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", adapter.activity.directMode);
		adapter.activity.navigateWithBundle("W_Transaction_Fund_FixedChg", W_Transaction_Fund_FixedChg.class, bundle, false);
	}

	
}
