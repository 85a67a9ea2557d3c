/*
 * Validates the fixed-amount purchase form and, if it passes, packs the order into a Bundle and
 * opens the prospectus screen. Checks stop at the first failure with a toast, in this order: trust
 * account, fund, deduction account, amount, limits, then charge frequency. The fund comes from the
 * app's normal or direct selection, depending on the owner's direct mode, and enableCcy picks NTD
 * or foreign-currency limits.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class FixedPurchaseSubmitListener implements View.OnClickListener
{
	final W_Transaction_Fund_Fixed owner;

	FixedPurchaseSubmitListener(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.fpFTB.getText().toString().equals(""))
		{
			Toast.makeText(owner, "請選擇信託帳號。",Toast.LENGTH_LONG).show();
			return;
		}

		if(owner.foundFTB.getText().toString().equals(""))
		{
			Toast.makeText(owner, "請選擇投資標的。",Toast.LENGTH_LONG).show();
			return;
		}

		if(owner.sourceAcct.getText().toString().equals(""))
		{
			Toast.makeText(owner, "請選擇扣款帳號。",Toast.LENGTH_LONG).show();
			return;
		}

		String sPayAmt = owner.payAmount.getText().toString();
		if(sPayAmt.equals(""))
		{
			Toast.makeText(owner, "請輸入投資金額。",Toast.LENGTH_LONG).show();
			return;
		}

		String sCcy = "";
		String sMinimumAmt = "";
		String sMinimumUnit = "";
		String sDefaultMinimumAmt = "";
		String sDefaultMinimumUnit = "";
		// Limits default to 0, so an unparsable limit disables its check; payAmt starts at -1 as
		// the parse-failure marker, so an entered -1 is also rejected as invalid.
		Double minimumUnitAmt = 0d, minimumAmt = 0d;
		Double payAmt = -1d;
		FundListItem fd;

		if(!owner.directMode)
			fd = owner.app.selectedFund;
		else
			fd = owner.app.directSelectedFund;

		if (fd != null){
			sCcy = fd.foundCcy;
			sMinimumAmt = fd.ntdLimitMoney;
			sMinimumUnit = fd.ntdAddMoney;
			sDefaultMinimumAmt = fd.frgLimitMoney;
			sDefaultMinimumUnit = fd.frgAddMoney;
		}

		// NTD mode keeps the NTD limits and forces the shown currency to NTD; otherwise the
		// foreign-currency limits replace them.
		if(owner.enableCcy)
		{
			sCcy = "NTD";
		}
		else
		{
			sMinimumAmt = sDefaultMinimumAmt;
			sMinimumUnit = sDefaultMinimumUnit;
		}

		try
		{
			// Limit texts may contain ASCII or full-width commas, which are stripped before
			// parsing.
			minimumUnitAmt = Double.parseDouble(sMinimumUnit.replace(",", "").replace("，", ""));
		}
		catch(Exception e){}

		try
		{
			minimumAmt = Double.parseDouble(sMinimumAmt.replace(",", "").replace("，", ""));
		}
		catch(Exception e){}

		try
		{
			payAmt = Double.parseDouble(sPayAmt);
		}
		catch(Exception e){}

		if(payAmt==-1d)
		{
			Toast.makeText(owner, "投資金額不正確。",Toast.LENGTH_LONG).show();
			return;
		}
		else if(payAmt < minimumAmt)
		{
			Toast.makeText(owner, "最低申購金額為" + sCcy + " " + sMinimumAmt + "。",Toast.LENGTH_LONG).show();
			return;
		}
		else if(minimumUnitAmt > 0 && !((payAmt/minimumUnitAmt)%1==0))
		{
			// Reached when the amount is not a whole multiple of a nonzero unit: with unit 1000,
			// 3000 / 1000 = 3.0 passes, while 3500 gives 3.5 and lands here.
			Toast.makeText(owner, "每申購單位金額為" + sCcy + " " + sMinimumUnit + "為一單位。",Toast.LENGTH_LONG).show();
			return;
		}

		String cm = owner.toolTip.getText().toString();
		// The tooltip text starts with a two-character frequency prefix, so two characters or
		// fewer mean no frequency was chosen.
		if(cm.length() <= 2)
		{
			Toast.makeText(owner, "請選擇扣款方式。",Toast.LENGTH_LONG).show();
			return;
		}

		// Weekly and biweekly remainders list weekdays as Chinese numerals mapped to two-digit
		// codes, e.g. 每週三 gives mode 1 and day 03; any other prefix gives mode 3 with the
		// remainder unchanged.
		String chargeMode = cm.substring(2, cm.length());
		if(cm.startsWith("每週"))
		{
			chargeMode = chargeMode.replace("一", "01").replace("二", "02").replace("三", "03").replace("四", "04").replace("五", "05");
			cm = "1";
		}
		else if(cm.startsWith("隔週"))
		{
			chargeMode = chargeMode.replace("一", "01").replace("二", "02").replace("三", "03").replace("四", "04").replace("五", "05");
			cm = "2";
		}
		else
		{
			cm = "3";
		}

		// Only a selected fund leads to navigation; the company name follows the same direct-mode
		// choice as the fund.
		if(fd != null)
		{
			String sFtxCmpStr = "";
			if(!owner.directMode)
				sFtxCmpStr = owner.app.selectedCompanyName;
			else
				sFtxCmpStr = owner.app.directCompanyName;

			Bundle bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", owner.directMode);
			bundle.putString("FOUND_ID", fd.foundId);
			bundle.putString("PAY_AMT", owner.payAmount.getText().toString().trim());
			bundle.putString("ACCTID", owner.sourceAcct.getText().toString().trim());
			bundle.putString("CCYID", owner.txtCcy.getText().toString());
			bundle.putString("COUNTRY", fd.country);
			bundle.putString("STOP_INTEREST", "0.0");
			bundle.putString("STOP_LOSS", "0.0");

			bundle.putString("FOUND_CCY", fd.foundCcy);
			bundle.putString("FOUND_ACCTID", owner.fpFTB.getText().toString().trim());

			bundle.putString("CHARGE_MODE", cm);
			bundle.putString("CHARGE_DAY", chargeMode);
			bundle.putString("FOUND_CMP_STR", sFtxCmpStr);
			bundle.putString("FOUND_STR", fd.foundFName);
			bundle.putString("FOUND_RISK_TYPE", fd.foundRiskType);

			owner.navigateWithBundle("W_Transaction_Fund_Fixed_Prospectus", W_Transaction_Fund_Fixed_Prospectus.class, bundle, false);
		}
	}
}
