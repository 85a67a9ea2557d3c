package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class PurchaseClickListener implements android.view.View.OnClickListener
{
    final FixedFundListAdapter adapter;

    PurchaseClickListener(FixedFundListAdapter fixedfundlistadapter)
    {
        super();
        adapter = fixedfundlistadapter;
    }

    @Override
    public void onClick(View view)
    {
        FundListItem fundlistitem = (FundListItem)view.getTag();
        // copy the chosen fund into the selection slot of the current mode
        if(!adapter.fund.directMode)
        {
            if(adapter.fund.app.selectedFund == null)
                adapter.fund.app.selectedFund = new FundListItem();
            adapter.fund.app.selectedFund.companyId = fundlistitem.companyId;
            adapter.fund.app.selectedFund.fundId = fundlistitem.fundId;
            adapter.fund.app.selectedFund.fundCcy = fundlistitem.fundCcy;
            adapter.fund.app.selectedFund.fundType = fundlistitem.fundType;
            adapter.fund.app.selectedFund.fundName = fundlistitem.fundName;
            adapter.fund.app.selectedFund.riskLevel = fundlistitem.riskLevel;
            adapter.fund.app.selectedFund.shareClass = fundlistitem.shareClass;
            adapter.fund.app.selectedFund.country = fundlistitem.country;
            adapter.fund.app.selectedFund.minAmount = fundlistitem.minAmount;
            adapter.fund.app.selectedFund.minAddAmount = fundlistitem.minAddAmount;
            adapter.fund.app.selectedFund.feeRate = fundlistitem.feeRate;
            adapter.fund.app.selectedFund.dividendType = fundlistitem.dividendType;
            adapter.fund.app.selectedFund.navDate = fundlistitem.navDate;
            adapter.fund.app.selectedFund.nav = fundlistitem.nav;
            adapter.fund.app.selectedFund.fundStatus = fundlistitem.fundStatus;
            adapter.fund.app.selectedFund.remark = fundlistitem.remark.trim();
            adapter.fund.app.selectedCompanyName = adapter.fund.cpName;
        }
        else
        {
            if(adapter.fund.app.directSelectedFund == null)
                adapter.fund.app.directSelectedFund = new FundListItem();
            adapter.fund.app.directSelectedFund.companyId = fundlistitem.companyId;
            adapter.fund.app.directSelectedFund.fundId = fundlistitem.fundId;
            adapter.fund.app.directSelectedFund.fundCcy = fundlistitem.fundCcy;
            adapter.fund.app.directSelectedFund.fundType = fundlistitem.fundType;
            adapter.fund.app.directSelectedFund.fundName = fundlistitem.fundName;
            adapter.fund.app.directSelectedFund.riskLevel = fundlistitem.riskLevel;
            adapter.fund.app.directSelectedFund.shareClass = fundlistitem.shareClass;
            adapter.fund.app.directSelectedFund.country = fundlistitem.country;
            adapter.fund.app.directSelectedFund.minAmount = fundlistitem.minAmount;
            adapter.fund.app.directSelectedFund.minAddAmount = fundlistitem.minAddAmount;
            adapter.fund.app.directSelectedFund.feeRate = fundlistitem.feeRate;
            adapter.fund.app.directSelectedFund.dividendType = fundlistitem.dividendType;
            adapter.fund.app.directSelectedFund.navDate = fundlistitem.navDate;
            adapter.fund.app.directSelectedFund.nav = fundlistitem.nav;
            adapter.fund.app.directSelectedFund.fundStatus = fundlistitem.fundStatus;
            adapter.fund.app.directSelectedFund.remark = fundlistitem.remark.trim();
            adapter.fund.app.directCompanyName = adapter.fund.cpName;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("bFEDirectMode", adapter.fund.directMode);
        adapter.fund.navigateWithBundle("W_Transaction_Fund_Fixed", W_Transaction_Fund_Fixed.class, bundle, true);
    }
}
