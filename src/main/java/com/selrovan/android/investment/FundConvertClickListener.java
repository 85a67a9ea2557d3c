/*
 * Handles the convert button on a fund row of FundListAdapter3: it reads the FundItem2 stored in
 * the button's tag, copies it field by field into the app-wide selection that matches the list's
 * mode, and opens W_Transaction_Fund_Convert. Normal mode fills app.selectedFundAccount and direct
 * mode fills app.directSelectedFundAccount, so the two modes keep separate selections. The convert
 * page receives the mode under bFEDirectMode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class FundConvertClickListener implements OnClickListener {
	/**
	 * Adapter whose list field supplies the mode flag, the shared app object and the navigation
	 * call.
	 */
	final FundListAdapter3 page;

	FundConvertClickListener(FundListAdapter3 page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// The button's tag must hold the row's FundItem2; any other tag fails the cast.
		Button btnView = (Button) view;
		FundItem2 fvo = (FundItem2) btnView.getTag();

		// Copy the tapped fund into the slot that belongs to the current mode
		if (!page.list.directMode) {
			// The slot is created only when empty; after that the same object is overwritten in
			// place, so anything else holding that reference sees the new fund.
			if (page.list.app.selectedFundAccount == null)
				page.list.app.selectedFundAccount = new FundItem2();

			// Both branches copy the same fields; a field added to FundItem2 must be copied in
			// both, and any field not assigned here keeps whatever it held before, a default for a
			// new slot or the earlier fund's value.
			page.list.app.selectedFundAccount.purchaseNo = fvo.purchaseNo;
			page.list.app.selectedFundAccount.fundName = fvo.fundName;
			page.list.app.selectedFundAccount.estimatedRoi = fvo.estimatedRoi;
			page.list.app.selectedFundAccount.investCurrency = fvo.investCurrency;
			page.list.app.selectedFundAccount.investAmount = fvo.investAmount;
			page.list.app.selectedFundAccount.estimatedValue = fvo.estimatedValue;
			page.list.app.selectedFundAccount.fundCode = fvo.fundCode;
			page.list.app.selectedFundAccount.fundFullName = fvo.fundFullName;
			page.list.app.selectedFundAccount.units = fvo.units;
			page.list.app.selectedFundAccount.netValue = fvo.netValue;
			page.list.app.selectedFundAccount.exchangeRate = fvo.exchangeRate;
			page.list.app.selectedFundAccount.estProfit = fvo.estProfit;
			page.list.app.selectedFundAccount.acctId = fvo.acctId;
			page.list.app.selectedFundAccount.currency = fvo.currency;
			page.list.app.selectedFundAccount.isBound = fvo.isBound;
			page.list.app.selectedFundAccount.isFee = fvo.isFee;
			page.list.app.selectedFundAccount.fundType = fvo.fundType;
			page.list.app.selectedFundAccount.purchaseMethod = fvo.purchaseMethod;
			page.list.app.selectedFundAccount.invAmount = fvo.invAmount;
			page.list.app.selectedFundAccount.lowTrnsAmount = fvo.lowTrnsAmount;
			page.list.app.selectedFundAccount.incAmount = fvo.incAmount;
			page.list.app.selectedFundAccount.lowResAmount = fvo.lowResAmount;
			page.list.app.selectedFundAccount.fundStatus = fvo.fundStatus;
			page.list.app.selectedFundAccount.riskTypeId = fvo.riskTypeId;
			page.list.app.selectedFundAccount.riskType = fvo.riskType;
			page.list.app.selectedFundAccount.chargeMode = fvo.chargeMode;
			page.list.app.selectedFundAccount.chargeDay = fvo.chargeDay;
			page.list.app.selectedFundAccount.iStatus = fvo.iStatus;
			page.list.app.selectedFundAccount.successCount = fvo.successCount;
			page.list.app.selectedFundAccount.failCount = fvo.failCount;
			page.list.app.selectedFundAccount.valueDate = fvo.valueDate;
			page.list.app.selectedFundAccount.marketingCode = fvo.marketingCode;
			page.list.app.selectedFundAccount.show500Wording = fvo.show500Wording;
			page.list.app.selectedFundAccount.showMarketWording = fvo.showMarketWording;
			page.list.app.selectedFundAccount.investAccount = fvo.investAccount;
		} else {
			// Same copy as the normal branch, into the direct-mode slot instead.
			if (page.list.app.directSelectedFundAccount == null)
				page.list.app.directSelectedFundAccount = new FundItem2();

			page.list.app.directSelectedFundAccount.purchaseNo = fvo.purchaseNo;
			page.list.app.directSelectedFundAccount.fundName = fvo.fundName;
			page.list.app.directSelectedFundAccount.estimatedRoi = fvo.estimatedRoi;
			page.list.app.directSelectedFundAccount.investCurrency = fvo.investCurrency;
			page.list.app.directSelectedFundAccount.investAmount = fvo.investAmount;
			page.list.app.directSelectedFundAccount.estimatedValue = fvo.estimatedValue;
			page.list.app.directSelectedFundAccount.fundCode = fvo.fundCode;
			page.list.app.directSelectedFundAccount.fundFullName = fvo.fundFullName;
			page.list.app.directSelectedFundAccount.units = fvo.units;
			page.list.app.directSelectedFundAccount.netValue = fvo.netValue;
			page.list.app.directSelectedFundAccount.exchangeRate = fvo.exchangeRate;
			page.list.app.directSelectedFundAccount.estProfit = fvo.estProfit;
			page.list.app.directSelectedFundAccount.acctId = fvo.acctId;
			page.list.app.directSelectedFundAccount.currency = fvo.currency;
			page.list.app.directSelectedFundAccount.isBound = fvo.isBound;
			page.list.app.directSelectedFundAccount.isFee = fvo.isFee;
			page.list.app.directSelectedFundAccount.fundType = fvo.fundType;
			page.list.app.directSelectedFundAccount.purchaseMethod = fvo.purchaseMethod;
			page.list.app.directSelectedFundAccount.invAmount = fvo.invAmount;
			page.list.app.directSelectedFundAccount.lowTrnsAmount = fvo.lowTrnsAmount;
			page.list.app.directSelectedFundAccount.incAmount = fvo.incAmount;
			page.list.app.directSelectedFundAccount.lowResAmount = fvo.lowResAmount;
			page.list.app.directSelectedFundAccount.fundStatus = fvo.fundStatus;
			page.list.app.directSelectedFundAccount.riskTypeId = fvo.riskTypeId;
			page.list.app.directSelectedFundAccount.riskType = fvo.riskType;
			page.list.app.directSelectedFundAccount.chargeMode = fvo.chargeMode;
			page.list.app.directSelectedFundAccount.chargeDay = fvo.chargeDay;
			page.list.app.directSelectedFundAccount.iStatus = fvo.iStatus;
			page.list.app.directSelectedFundAccount.successCount = fvo.successCount;
			page.list.app.directSelectedFundAccount.failCount = fvo.failCount;
			page.list.app.directSelectedFundAccount.valueDate = fvo.valueDate;
			page.list.app.directSelectedFundAccount.marketingCode = fvo.marketingCode;
			page.list.app.directSelectedFundAccount.show500Wording = fvo.show500Wording;
			page.list.app.directSelectedFundAccount.showMarketWording = fvo.showMarketWording;
			page.list.app.directSelectedFundAccount.investAccount = fvo.investAccount;
		}

		// The flag passed on is the same one that chose the branch above, so the mode and the
		// filled slot agree.
		Bundle _b = new Bundle();
		_b.putBoolean("bFEDirectMode", page.list.directMode);
		page.list.navigateWithBundle("W_Transaction_Fund_Convert", W_Transaction_Fund_Convert.class, _b, false);

	}

}
