package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class ConvertClickListener implements View.OnClickListener
{
    final com.selrovan.android.investment.CompanyFundConvertAdapter adapter;

    ConvertClickListener(CompanyFundConvertAdapter purchaseadapter)
    {
        super();
        adapter = purchaseadapter;
    }
    public void onClick(View v)
    {
        FundListItem item = (FundListItem)v.getTag();

        // keep a copy of the chosen fund for the current mode
        if (adapter.fund.directMode == false)
        {
            if (adapter.fund.app.selectedFund == null)
                adapter.fund.app.selectedFund = new FundListItem();

            adapter.fund.app.selectedFund.companyId = item.companyId;
            adapter.fund.app.selectedFund.fundId = item.fundId;
            adapter.fund.app.selectedFund.currency = item.currency;
            adapter.fund.app.selectedFund.fundType = item.fundType;
            adapter.fund.app.selectedFund.fundName = item.fundName;
            adapter.fund.app.selectedFund.riskLevel = item.riskLevel;
            adapter.fund.app.selectedFund.fundAltName = item.fundAltName;
            adapter.fund.app.selectedFund.navValue = item.navValue;
            adapter.fund.app.selectedFund.navDate = item.navDate;
            adapter.fund.app.selectedFund.minAmount = item.minAmount;
            adapter.fund.app.selectedFund.feeRate = item.feeRate;
            adapter.fund.app.selectedFund.dividendType = item.dividendType;
            adapter.fund.app.selectedFund.region = item.region;
            adapter.fund.app.selectedFund.investTarget = item.investTarget;
            adapter.fund.app.selectedFund.status = item.status;
            adapter.fund.app.selectedFund.fundCode = item.fundCode.trim();
            adapter.fund.app.selectedFundName = adapter.fund.fundName;
        }
        else
        {
            if (adapter.fund.app.selectedDirectFund == null)
                adapter.fund.app.selectedDirectFund = new FundListItem();

            adapter.fund.app.selectedDirectFund.companyId = item.companyId;
            adapter.fund.app.selectedDirectFund.fundId = item.fundId;
            adapter.fund.app.selectedDirectFund.currency = item.currency;
            adapter.fund.app.selectedDirectFund.fundType = item.fundType;
            adapter.fund.app.selectedDirectFund.fundName = item.fundName;
            adapter.fund.app.selectedDirectFund.riskLevel = item.riskLevel;
            adapter.fund.app.selectedDirectFund.fundAltName = item.fundAltName;
            adapter.fund.app.selectedDirectFund.navValue = item.navValue;
            adapter.fund.app.selectedDirectFund.navDate = item.navDate;
            adapter.fund.app.selectedDirectFund.minAmount = item.minAmount;
            adapter.fund.app.selectedDirectFund.feeRate = item.feeRate;
            adapter.fund.app.selectedDirectFund.dividendType = item.dividendType;
            adapter.fund.app.selectedDirectFund.region = item.region;
            adapter.fund.app.selectedDirectFund.investTarget = item.investTarget;
            adapter.fund.app.selectedDirectFund.status = item.status;
            adapter.fund.app.selectedDirectFund.fundCode = item.fundCode.trim();
            adapter.fund.app.selectedDirectFundName = adapter.fund.fundName;
        }

        // navigate
        Bundle bundle = new Bundle();
        bundle.putBoolean("bFEDirectMode", adapter.fund.directMode);
        adapter.fund.navigateWithBundle("W_Transaction_Fund_Convert",
                                        W_Transaction_Fund_Convert.class, bundle, true);
    }
}
