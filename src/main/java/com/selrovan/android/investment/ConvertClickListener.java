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
            adapter.fund.app.selectedCompanyName = adapter.fund.fundName;
        }
        else
        {
            if (adapter.fund.app.directSelectedFund == null)
                adapter.fund.app.directSelectedFund = new FundListItem();

            adapter.fund.app.directSelectedFund.companyId = item.companyId;
            adapter.fund.app.directSelectedFund.fundId = item.fundId;
            adapter.fund.app.directSelectedFund.currency = item.currency;
            adapter.fund.app.directSelectedFund.fundType = item.fundType;
            adapter.fund.app.directSelectedFund.fundName = item.fundName;
            adapter.fund.app.directSelectedFund.riskLevel = item.riskLevel;
            adapter.fund.app.directSelectedFund.fundAltName = item.fundAltName;
            adapter.fund.app.directSelectedFund.navValue = item.navValue;
            adapter.fund.app.directSelectedFund.navDate = item.navDate;
            adapter.fund.app.directSelectedFund.minAmount = item.minAmount;
            adapter.fund.app.directSelectedFund.feeRate = item.feeRate;
            adapter.fund.app.directSelectedFund.dividendType = item.dividendType;
            adapter.fund.app.directSelectedFund.region = item.region;
            adapter.fund.app.directSelectedFund.investTarget = item.investTarget;
            adapter.fund.app.directSelectedFund.status = item.status;
            adapter.fund.app.directSelectedFund.fundCode = item.fundCode.trim();
            adapter.fund.app.directCompanyName = adapter.fund.fundName;
        }

        // navigate
        Bundle bundle = new Bundle();
        bundle.putBoolean("bFEDirectMode", adapter.fund.directMode);
        adapter.fund.navigateWithBundle("W_Transaction_Fund_Convert",
                                        W_Transaction_Fund_Convert.class, bundle, true);
    }
}
