package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

/**
 * Copies the chosen fund into the app-level selection for the current mode, then opens the
 * fixed-charge screen.
 */
class FundPurchaseClickListener implements View.OnClickListener
{
	final FundListAdapter4 adapter;
	
	FundPurchaseClickListener(FundListAdapter4 control)
	{
		super();
		this.adapter = control;
	}
	
	public void onClick(View v)
	{
    	FundListItem pItem = (FundListItem)v.getTag();
    	
        // Normal and direct mode keep separate selections and company names, so either can change
        // without touching the other.
        if (!adapter.fund.directMode)
        {
            // An existing holder is reused and its fields overwritten. The instance is replaced
            // only when null.
            if (adapter.fund.app.selectedFund == null) adapter.fund.app.selectedFund = new FundListItem();
            adapter.fund.app.selectedFund.companyId = pItem.companyId;
            adapter.fund.app.selectedFund.fundId = pItem.fundId;
            adapter.fund.app.selectedFund.currency = pItem.currency;
            adapter.fund.app.selectedFund.fundType = pItem.fundType;
            adapter.fund.app.selectedFund.fundCode = pItem.fundCode;
            adapter.fund.app.selectedFund.riskLevel = pItem.riskLevel;
            adapter.fund.app.selectedFund.fundName = pItem.fundName;
            adapter.fund.app.selectedFund.regionCode = pItem.regionCode;
            adapter.fund.app.selectedFund.dividendType = pItem.dividendType;
            adapter.fund.app.selectedFund.minAmount = pItem.minAmount;
            adapter.fund.app.selectedFund.maxAmount = pItem.maxAmount;
            adapter.fund.app.selectedFund.feeRate = pItem.feeRate;
            adapter.fund.app.selectedFund.openDate = pItem.openDate;
            adapter.fund.app.selectedFund.status = pItem.status;
            adapter.fund.app.selectedFund.note = pItem.note;
            // tradeCode is trimmed, so pItem.tradeCode must be non-null here.
            adapter.fund.app.selectedFund.tradeCode = pItem.tradeCode.trim();
            
            adapter.fund.app.selectedCompanyName = adapter.fund.cpName;
        }
        else
        {
            // This copy must list the same fields as the normal-mode branch, or direct mode will
            // carry stale values.
            if (adapter.fund.app.directSelectedFund == null) adapter.fund.app.directSelectedFund = new FundListItem();
            adapter.fund.app.directSelectedFund.companyId = pItem.companyId;
            adapter.fund.app.directSelectedFund.fundId = pItem.fundId;
            adapter.fund.app.directSelectedFund.currency = pItem.currency;
            adapter.fund.app.directSelectedFund.fundType = pItem.fundType;
            adapter.fund.app.directSelectedFund.fundCode = pItem.fundCode;
            adapter.fund.app.directSelectedFund.riskLevel = pItem.riskLevel;
            adapter.fund.app.directSelectedFund.fundName = pItem.fundName;
            adapter.fund.app.directSelectedFund.regionCode = pItem.regionCode;
            adapter.fund.app.directSelectedFund.dividendType = pItem.dividendType;
            adapter.fund.app.directSelectedFund.minAmount = pItem.minAmount;
            adapter.fund.app.directSelectedFund.maxAmount = pItem.maxAmount;
            adapter.fund.app.directSelectedFund.feeRate = pItem.feeRate;
            adapter.fund.app.directSelectedFund.openDate = pItem.openDate;
            adapter.fund.app.directSelectedFund.status = pItem.status;
            adapter.fund.app.directSelectedFund.note = pItem.note;
            adapter.fund.app.directSelectedFund.tradeCode = pItem.tradeCode.trim();
            
            adapter.fund.app.directCompanyName = adapter.fund.cpName;
        }
        
        Bundle b = new Bundle();
        // The mode flag is forwarded so the fixed-charge screen reads the matching selection.
        b.putBoolean("bFEDirectMode", adapter.fund.directMode);
        adapter.fund.navigateWithBundle("W_Transaction_Fund_FixedChg", W_Transaction_Fund_FixedChg.class, b, true);
	}

}
