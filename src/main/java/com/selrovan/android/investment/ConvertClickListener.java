/*
 * Records the fund picked in a company's fund list and opens the conversion screen. The tapped
 * button's tag holds the FundListItem. Its fields are copied into the app-wide selection for the
 * current mode, normal or direct, along with the company name, and the mode flag is then passed on
 * to W_Transaction_Fund_Convert.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

class ConvertClickListener implements View.OnClickListener
{
    /**
     * The adapter whose fund screen supplies directMode, the shared app object and navigation.
     */
    final com.selrovan.android.investment.CompanyFundConvertAdapter adapter;

    ConvertClickListener(CompanyFundConvertAdapter purchaseadapter)
    {
        super();
        adapter = purchaseadapter;
    }
    public void onClick(View v)
    {
        // The tag was set by CompanyFundConvertAdapter.getItemView for this row.
        FundListItem item = (FundListItem)v.getTag();

        // keep a copy of the chosen fund for the current mode
        if (adapter.fund.directMode == false)
        {
            // The selection object is created on first use and then reused; each tap overwrites
            // its fields rather than storing the tapped list item itself.
            if (adapter.fund.app.selectedFund == null)
                adapter.fund.app.selectedFund = new FundListItem();

            adapter.fund.app.selectedFund.foundCpId = item.foundCpId;
            adapter.fund.app.selectedFund.foundId = item.foundId;
            adapter.fund.app.selectedFund.foundCcy = item.foundCcy;
            adapter.fund.app.selectedFund.foundSName = item.foundSName;
            adapter.fund.app.selectedFund.foundFName = item.foundFName;
            adapter.fund.app.selectedFund.foundRiskTypeId = item.foundRiskTypeId;
            adapter.fund.app.selectedFund.foundRiskType = item.foundRiskType;
            adapter.fund.app.selectedFund.ntdLimitMoney = item.ntdLimitMoney;
            adapter.fund.app.selectedFund.ntdAddMoney = item.ntdAddMoney;
            adapter.fund.app.selectedFund.frgLimitMoney = item.frgLimitMoney;
            adapter.fund.app.selectedFund.frgAddMoney = item.frgAddMoney;
            adapter.fund.app.selectedFund.country = item.country;
            adapter.fund.app.selectedFund.isBound = item.isBound;
            adapter.fund.app.selectedFund.isFee = item.isFee;
            adapter.fund.app.selectedFund.prospectusUrl = item.prospectusUrl;
            // isHyFlag must be non-null because trim() is called on it. It is the only field
            // stored trimmed.
            adapter.fund.app.selectedFund.isHyFlag = item.isHyFlag.trim();
            // The company name comes from the fund screen, not from the item.
            adapter.fund.app.selectedCompanyName = adapter.fund.fundName;
        }
        else
        {
            // Direct mode keeps its own selection and company name, so a pick in one mode never
            // overwrites the other.
            if (adapter.fund.app.directSelectedFund == null)
                adapter.fund.app.directSelectedFund = new FundListItem();

            adapter.fund.app.directSelectedFund.foundCpId = item.foundCpId;
            adapter.fund.app.directSelectedFund.foundId = item.foundId;
            adapter.fund.app.directSelectedFund.foundCcy = item.foundCcy;
            adapter.fund.app.directSelectedFund.foundSName = item.foundSName;
            adapter.fund.app.directSelectedFund.foundFName = item.foundFName;
            adapter.fund.app.directSelectedFund.foundRiskTypeId = item.foundRiskTypeId;
            adapter.fund.app.directSelectedFund.foundRiskType = item.foundRiskType;
            adapter.fund.app.directSelectedFund.ntdLimitMoney = item.ntdLimitMoney;
            adapter.fund.app.directSelectedFund.ntdAddMoney = item.ntdAddMoney;
            adapter.fund.app.directSelectedFund.frgLimitMoney = item.frgLimitMoney;
            adapter.fund.app.directSelectedFund.frgAddMoney = item.frgAddMoney;
            adapter.fund.app.directSelectedFund.country = item.country;
            adapter.fund.app.directSelectedFund.isBound = item.isBound;
            adapter.fund.app.directSelectedFund.isFee = item.isFee;
            adapter.fund.app.directSelectedFund.prospectusUrl = item.prospectusUrl;
            adapter.fund.app.directSelectedFund.isHyFlag = item.isHyFlag.trim();
            adapter.fund.app.directCompanyName = adapter.fund.fundName;
        }

        // navigate
        Bundle bundle = new Bundle();
        // The next screen receives the same mode that decided which selection was filled.
        bundle.putBoolean("bFEDirectMode", adapter.fund.directMode);
        adapter.fund.navigateWithBundle("W_Transaction_Fund_Convert",
                                        W_Transaction_Fund_Convert.class, bundle, true);
    }
}
