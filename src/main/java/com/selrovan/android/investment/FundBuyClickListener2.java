package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

/**
 * Buy button handler. It copies the tapped fund into the app-wide selection and opens the buy
 * page.
 */
class FundBuyClickListener2 implements View.OnClickListener
{
	final FundListAdapter2 adapter;

	FundBuyClickListener2(FundListAdapter2 adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View sender)
	{
		FundListItem item = null;

		item = (FundListItem)sender.getTag();

		// Normal and direct mode keep separate selections, inFund and inFundDirect.
		// ConvertSubmitClickListener reads the one for the same mode.
		if (!adapter.fund.directMode)
		{
			// The selection object is created once and then overwritten field by field on every
			// tap.
			if (adapter.fund.app.selectedFund == null)
			{
				adapter.fund.app.selectedFund = new FundListItem();
			}

			adapter.fund.app.selectedFund.seqNo = item.seqNo;
			adapter.fund.app.selectedFund.foundId = item.foundId;
			adapter.fund.app.selectedFund.ccyId = item.ccyId;
			adapter.fund.app.selectedFund.foundName = item.foundName;
			adapter.fund.app.selectedFund.foundInStr = item.foundInStr;
			adapter.fund.app.selectedFund.fundType = item.fundType;
			adapter.fund.app.selectedFund.riskType = item.riskType;
			adapter.fund.app.selectedFund.nav = item.nav;
			adapter.fund.app.selectedFund.navDate = item.navDate;
			adapter.fund.app.selectedFund.fee = item.fee;
			adapter.fund.app.selectedFund.dealAmt = item.dealAmt;
			adapter.fund.app.selectedFund.rate = item.rate;
			adapter.fund.app.selectedFund.acctId = item.acctId;
			adapter.fund.app.selectedFund.ccyName = item.ccyName;
			adapter.fund.app.selectedFund.unit = item.unit;
			// extra must be non-null here, because trim is called on it.
			adapter.fund.app.selectedFund.extra = item.extra.trim();

			adapter.fund.app.selectedCompanyName = adapter.fund.companyName;
		}
		else
		{
			if (adapter.fund.app.directSelectedFund == null)
			{
				adapter.fund.app.directSelectedFund = new FundListItem();
			}

			adapter.fund.app.directSelectedFund.seqNo = item.seqNo;
			adapter.fund.app.directSelectedFund.foundId = item.foundId;
			adapter.fund.app.directSelectedFund.ccyId = item.ccyId;
			adapter.fund.app.directSelectedFund.foundName = item.foundName;
			adapter.fund.app.directSelectedFund.foundInStr = item.foundInStr;
			adapter.fund.app.directSelectedFund.fundType = item.fundType;
			adapter.fund.app.directSelectedFund.riskType = item.riskType;
			adapter.fund.app.directSelectedFund.nav = item.nav;
			adapter.fund.app.directSelectedFund.navDate = item.navDate;
			adapter.fund.app.directSelectedFund.fee = item.fee;
			adapter.fund.app.directSelectedFund.dealAmt = item.dealAmt;
			adapter.fund.app.directSelectedFund.rate = item.rate;
			adapter.fund.app.directSelectedFund.acctId = item.acctId;
			adapter.fund.app.directSelectedFund.ccyName = item.ccyName;
			adapter.fund.app.directSelectedFund.unit = item.unit;
			adapter.fund.app.directSelectedFund.extra = item.extra.trim();

			adapter.fund.app.directCompanyName = adapter.fund.companyName;
		}

		Bundle b = new Bundle();
		// The buy page learns the mode from this flag.
		b.putBoolean("bFEDirectMode", adapter.fund.directMode);

		adapter.fund.navigateWithBundle("W_Transaction_Fund_Buy", W_Transaction_Fund_Buy.class, b, true);
	}
}
