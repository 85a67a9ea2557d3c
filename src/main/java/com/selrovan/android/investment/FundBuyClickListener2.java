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
			if (adapter.fund.app.inFund == null)
			{
				adapter.fund.app.inFund = new FundListItem();
			}

			adapter.fund.app.inFund.seqNo = item.seqNo;
			adapter.fund.app.inFund.foundId = item.foundId;
			adapter.fund.app.inFund.ccyId = item.ccyId;
			adapter.fund.app.inFund.foundName = item.foundName;
			adapter.fund.app.inFund.foundInStr = item.foundInStr;
			adapter.fund.app.inFund.fundType = item.fundType;
			adapter.fund.app.inFund.riskType = item.riskType;
			adapter.fund.app.inFund.nav = item.nav;
			adapter.fund.app.inFund.navDate = item.navDate;
			adapter.fund.app.inFund.fee = item.fee;
			adapter.fund.app.inFund.dealAmt = item.dealAmt;
			adapter.fund.app.inFund.rate = item.rate;
			adapter.fund.app.inFund.acctId = item.acctId;
			adapter.fund.app.inFund.ccyName = item.ccyName;
			adapter.fund.app.inFund.unit = item.unit;
			// extra must be non-null here, because trim is called on it.
			adapter.fund.app.inFund.extra = item.extra.trim();

			adapter.fund.app.companyName = adapter.fund.companyName;
		}
		else
		{
			if (adapter.fund.app.inFundDirect == null)
			{
				adapter.fund.app.inFundDirect = new FundListItem();
			}

			adapter.fund.app.inFundDirect.seqNo = item.seqNo;
			adapter.fund.app.inFundDirect.foundId = item.foundId;
			adapter.fund.app.inFundDirect.ccyId = item.ccyId;
			adapter.fund.app.inFundDirect.foundName = item.foundName;
			adapter.fund.app.inFundDirect.foundInStr = item.foundInStr;
			adapter.fund.app.inFundDirect.fundType = item.fundType;
			adapter.fund.app.inFundDirect.riskType = item.riskType;
			adapter.fund.app.inFundDirect.nav = item.nav;
			adapter.fund.app.inFundDirect.navDate = item.navDate;
			adapter.fund.app.inFundDirect.fee = item.fee;
			adapter.fund.app.inFundDirect.dealAmt = item.dealAmt;
			adapter.fund.app.inFundDirect.rate = item.rate;
			adapter.fund.app.inFundDirect.acctId = item.acctId;
			adapter.fund.app.inFundDirect.ccyName = item.ccyName;
			adapter.fund.app.inFundDirect.unit = item.unit;
			adapter.fund.app.inFundDirect.extra = item.extra.trim();

			adapter.fund.app.directCompanyName = adapter.fund.companyName;
		}

		Bundle b = new Bundle();
		// The buy page learns the mode from this flag.
		b.putBoolean("bFEDirectMode", adapter.fund.directMode);

		adapter.fund.navigateWithBundle("W_Transaction_Fund_Buy", W_Transaction_Fund_Buy.class, b, true);
	}
}
