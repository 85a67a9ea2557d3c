/*
 * Records the fund whose purchase button was pressed on the shared app object, then opens the
 * fixed-change screen. In normal mode it fills app.selectedFund and selectedCompanyName. In direct
 * mode it fills app.directSelectedFund and directCompanyName, so the two flows keep separate
 * selections. The target object is created only when it is null; otherwise the same instance is
 * overwritten field by field. The directMode flag travels on to the next screen in the Bundle as
 * bFEDirectMode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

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
    	// The item comes from the button's tag, which FundListAdapter4 sets on every bind, so it
    	// is the fund that row currently shows.
    	FundListItem pItem = (FundListItem)v.getTag();
    	
        if (!adapter.fund.directMode)
        {
            // An existing selection is reused and its fields are replaced, so anything holding a
            // reference to it sees the new fund.
            if (adapter.fund.app.selectedFund == null) adapter.fund.app.selectedFund = new FundListItem();
            adapter.fund.app.selectedFund.foundCpId = pItem.foundCpId;
            adapter.fund.app.selectedFund.foundId = pItem.foundId;
            adapter.fund.app.selectedFund.foundCcy = pItem.foundCcy;
            adapter.fund.app.selectedFund.foundSName = pItem.foundSName;
            adapter.fund.app.selectedFund.foundFName = pItem.foundFName;
            adapter.fund.app.selectedFund.foundRiskTypeId = pItem.foundRiskTypeId;
            adapter.fund.app.selectedFund.foundRiskType = pItem.foundRiskType;
            adapter.fund.app.selectedFund.ntdLimitMoney = pItem.ntdLimitMoney;
            adapter.fund.app.selectedFund.ntdAddMoney = pItem.ntdAddMoney;
            adapter.fund.app.selectedFund.frgLimitMoney = pItem.frgLimitMoney;
            adapter.fund.app.selectedFund.frgAddMoney = pItem.frgAddMoney;
            adapter.fund.app.selectedFund.country = pItem.country;
            adapter.fund.app.selectedFund.isBound = pItem.isBound;
            adapter.fund.app.selectedFund.isFee = pItem.isFee;
            adapter.fund.app.selectedFund.prospectusUrl = pItem.prospectusUrl;
            // The flag is trimmed, so " Y " is stored as "Y"; isHyFlag must be non-null here.
            adapter.fund.app.selectedFund.isHyFlag = pItem.isHyFlag.trim();
            
            // The company name comes from the fund screen's cpName, not from the item.
            adapter.fund.app.selectedCompanyName = adapter.fund.cpName;
        }
        else
        {
            // Same copy as the normal branch, but into the direct-mode slot.
            if (adapter.fund.app.directSelectedFund == null) adapter.fund.app.directSelectedFund = new FundListItem();
            adapter.fund.app.directSelectedFund.foundCpId = pItem.foundCpId;
            adapter.fund.app.directSelectedFund.foundId = pItem.foundId;
            adapter.fund.app.directSelectedFund.foundCcy = pItem.foundCcy;
            adapter.fund.app.directSelectedFund.foundSName = pItem.foundSName;
            adapter.fund.app.directSelectedFund.foundFName = pItem.foundFName;
            adapter.fund.app.directSelectedFund.foundRiskTypeId = pItem.foundRiskTypeId;
            adapter.fund.app.directSelectedFund.foundRiskType = pItem.foundRiskType;
            adapter.fund.app.directSelectedFund.ntdLimitMoney = pItem.ntdLimitMoney;
            adapter.fund.app.directSelectedFund.ntdAddMoney = pItem.ntdAddMoney;
            adapter.fund.app.directSelectedFund.frgLimitMoney = pItem.frgLimitMoney;
            adapter.fund.app.directSelectedFund.frgAddMoney = pItem.frgAddMoney;
            adapter.fund.app.directSelectedFund.country = pItem.country;
            adapter.fund.app.directSelectedFund.isBound = pItem.isBound;
            adapter.fund.app.directSelectedFund.isFee = pItem.isFee;
            adapter.fund.app.directSelectedFund.prospectusUrl = pItem.prospectusUrl;
            adapter.fund.app.directSelectedFund.isHyFlag = pItem.isHyFlag.trim();
            
            adapter.fund.app.directCompanyName = adapter.fund.cpName;
        }
        
        Bundle b = new Bundle();
        b.putBoolean("bFEDirectMode", adapter.fund.directMode);
        // The boolean passed to navigateWithBundle is true here, as in the confirm screen's
        // navigation.
        adapter.fund.navigateWithBundle("W_Transaction_Fund_FixedChg", W_Transaction_Fund_FixedChg.class, b, true);
	}

}
