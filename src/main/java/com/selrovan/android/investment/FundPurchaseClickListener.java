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
            if (adapter.fund.app.fixedChgFund == null) adapter.fund.app.fixedChgFund = new FundListItem();
            adapter.fund.app.fixedChgFund.companyId = pItem.companyId;
            adapter.fund.app.fixedChgFund.fundId = pItem.fundId;
            adapter.fund.app.fixedChgFund.currency = pItem.currency;
            adapter.fund.app.fixedChgFund.fundType = pItem.fundType;
            adapter.fund.app.fixedChgFund.fundCode = pItem.fundCode;
            adapter.fund.app.fixedChgFund.riskLevel = pItem.riskLevel;
            adapter.fund.app.fixedChgFund.fundName = pItem.fundName;
            adapter.fund.app.fixedChgFund.regionCode = pItem.regionCode;
            adapter.fund.app.fixedChgFund.dividendType = pItem.dividendType;
            adapter.fund.app.fixedChgFund.minAmount = pItem.minAmount;
            adapter.fund.app.fixedChgFund.maxAmount = pItem.maxAmount;
            adapter.fund.app.fixedChgFund.feeRate = pItem.feeRate;
            adapter.fund.app.fixedChgFund.openDate = pItem.openDate;
            adapter.fund.app.fixedChgFund.status = pItem.status;
            adapter.fund.app.fixedChgFund.note = pItem.note;
            // tradeCode is trimmed, so pItem.tradeCode must be non-null here.
            adapter.fund.app.fixedChgFund.tradeCode = pItem.tradeCode.trim();
            
            adapter.fund.app.fixedChgCompanyName = adapter.fund.cpName;
        }
        else
        {
            // This copy must list the same fields as the normal-mode branch, or direct mode will
            // carry stale values.
            if (adapter.fund.app.directFixedChgFund == null) adapter.fund.app.directFixedChgFund = new FundListItem();
            adapter.fund.app.directFixedChgFund.companyId = pItem.companyId;
            adapter.fund.app.directFixedChgFund.fundId = pItem.fundId;
            adapter.fund.app.directFixedChgFund.currency = pItem.currency;
            adapter.fund.app.directFixedChgFund.fundType = pItem.fundType;
            adapter.fund.app.directFixedChgFund.fundCode = pItem.fundCode;
            adapter.fund.app.directFixedChgFund.riskLevel = pItem.riskLevel;
            adapter.fund.app.directFixedChgFund.fundName = pItem.fundName;
            adapter.fund.app.directFixedChgFund.regionCode = pItem.regionCode;
            adapter.fund.app.directFixedChgFund.dividendType = pItem.dividendType;
            adapter.fund.app.directFixedChgFund.minAmount = pItem.minAmount;
            adapter.fund.app.directFixedChgFund.maxAmount = pItem.maxAmount;
            adapter.fund.app.directFixedChgFund.feeRate = pItem.feeRate;
            adapter.fund.app.directFixedChgFund.openDate = pItem.openDate;
            adapter.fund.app.directFixedChgFund.status = pItem.status;
            adapter.fund.app.directFixedChgFund.note = pItem.note;
            adapter.fund.app.directFixedChgFund.tradeCode = pItem.tradeCode.trim();
            
            adapter.fund.app.directFixedChgCompanyName = adapter.fund.cpName;
        }
        
        Bundle b = new Bundle();
        // The mode flag is forwarded so the fixed-charge screen reads the matching selection.
        b.putBoolean("bFEDirectMode", adapter.fund.directMode);
        adapter.fund.navigateWithBundle("W_Transaction_Fund_FixedChg", W_Transaction_Fund_FixedChg.class, b, true);
	}

}
