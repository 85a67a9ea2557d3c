/*
 * Handles a purchase button tap in the company fund list. It reads the FundListItem that
 * FixedFundListAdapter stored as the button's tag and copies its fields into the app-wide
 * selection for the current mode: selectedFund plus selectedCompanyName, or directSelectedFund
 * plus directCompanyName. It then opens W_Transaction_Fund_Fixed with the mode flag. Because each
 * mode has its own slot, choosing a fund in one mode leaves the other mode's selection untouched.
 */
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
        // The tag is the item bound to this row at its last getItemView call, so it names the fund
        // the row currently shows.
        FundListItem fundlistitem = (FundListItem)view.getTag();
        // copy the chosen fund into the selection slot of the current mode
        if(!adapter.fund.bFEDirectMode)
        {
            // The selection object is created once and then reused; each listed field is
            // overwritten, null values included, while fields not assigned here keep whatever they
            // held.
            if(adapter.fund.app.selectedFund == null)
                adapter.fund.app.selectedFund = new FundListItem();
            adapter.fund.app.selectedFund.foundCpId = fundlistitem.foundCpId;
            adapter.fund.app.selectedFund.foundId = fundlistitem.foundId;
            adapter.fund.app.selectedFund.foundCcy = fundlistitem.foundCcy;
            adapter.fund.app.selectedFund.foundSName = fundlistitem.foundSName;
            adapter.fund.app.selectedFund.foundFName = fundlistitem.foundFName;
            adapter.fund.app.selectedFund.foundRiskTypeId = fundlistitem.foundRiskTypeId;
            adapter.fund.app.selectedFund.foundRiskType = fundlistitem.foundRiskType;
            adapter.fund.app.selectedFund.ntdLimitMoney = fundlistitem.ntdLimitMoney;
            adapter.fund.app.selectedFund.ntdAddMoney = fundlistitem.ntdAddMoney;
            adapter.fund.app.selectedFund.frgLimitMoney = fundlistitem.frgLimitMoney;
            adapter.fund.app.selectedFund.frgAddMoney = fundlistitem.frgAddMoney;
            adapter.fund.app.selectedFund.country = fundlistitem.country;
            adapter.fund.app.selectedFund.isBound = fundlistitem.isBound;
            adapter.fund.app.selectedFund.isFee = fundlistitem.isFee;
            adapter.fund.app.selectedFund.prospectusUrl = fundlistitem.prospectusUrl;
            // isHyFlag is trimmed, dropping surrounding spaces; a null isHyFlag throws
            // NullPointerException here, after the earlier fields have already been assigned.
            adapter.fund.app.selectedFund.isHyFlag = fundlistitem.isHyFlag.trim();
            // The company name is taken from the list screen's name field and stored next to the
            // chosen fund.
            adapter.fund.app.selectedCompanyName = adapter.fund.name;
        }
        else
        {
            if(adapter.fund.app.directSelectedFund == null)
                adapter.fund.app.directSelectedFund = new FundListItem();
            adapter.fund.app.directSelectedFund.foundCpId = fundlistitem.foundCpId;
            adapter.fund.app.directSelectedFund.foundId = fundlistitem.foundId;
            adapter.fund.app.directSelectedFund.foundCcy = fundlistitem.foundCcy;
            adapter.fund.app.directSelectedFund.foundSName = fundlistitem.foundSName;
            adapter.fund.app.directSelectedFund.foundFName = fundlistitem.foundFName;
            adapter.fund.app.directSelectedFund.foundRiskTypeId = fundlistitem.foundRiskTypeId;
            adapter.fund.app.directSelectedFund.foundRiskType = fundlistitem.foundRiskType;
            adapter.fund.app.directSelectedFund.ntdLimitMoney = fundlistitem.ntdLimitMoney;
            adapter.fund.app.directSelectedFund.ntdAddMoney = fundlistitem.ntdAddMoney;
            adapter.fund.app.directSelectedFund.frgLimitMoney = fundlistitem.frgLimitMoney;
            adapter.fund.app.directSelectedFund.frgAddMoney = fundlistitem.frgAddMoney;
            adapter.fund.app.directSelectedFund.country = fundlistitem.country;
            adapter.fund.app.directSelectedFund.isBound = fundlistitem.isBound;
            adapter.fund.app.directSelectedFund.isFee = fundlistitem.isFee;
            adapter.fund.app.directSelectedFund.prospectusUrl = fundlistitem.prospectusUrl;
            adapter.fund.app.directSelectedFund.isHyFlag = fundlistitem.isHyFlag.trim();
            adapter.fund.app.directCompanyName = adapter.fund.name;
        }
        // The bundle carries the same flag that picked the slot, so the next screen opens in the
        // mode whose selection was just filled.
        Bundle bundle = new Bundle();
        bundle.putBoolean("bFEDirectMode", adapter.fund.bFEDirectMode);
        adapter.fund.navigateWithBundle("W_Transaction_Fund_Fixed", W_Transaction_Fund_Fixed.class, bundle, true);
    }
}
