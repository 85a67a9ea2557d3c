/*
 * Validates the conversion form and, if every check passes, forwards the data to the prospectus
 * screen. Checks run in a fixed order and stop at the first failure with a long toast: an amount
 * is present; for partial conversions the amount is checked against the selected fund's limits;
 * then the inbound fund and each enabled account field must be filled. Outbound data comes from
 * the selected fund account and inbound data from the selected fund, each picked by directMode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * 基金轉換送出。
 *
 */
class ConvertSubmitClickListener implements View.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertSubmitClickListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(View view)
	{
		FundItem2 item = null;

		String amount = "";
		
		// 檢查輸入資料
		amount = convert.amountEdit.getText().toString();
		// This check applies to whole and partial conversions alike; all later checks sit in the
		// else branch.
		if (amount.equals(""))
		{
			Toast.makeText(convert, "請選擇轉出金額。", Toast.LENGTH_LONG).show();
		}	
		else
		{
			// 取得單筆資訊
			item = (convert.directMode)? convert.app.directSelectedFundAccount : convert.app.selectedFundAccount;

			//只有選擇部分比數才需要做檢查
			if (convert.allConvertSelected == false)
			{
				String ccyId = "";
				String principalAmt = "";
				String unitAmt = "";
				String minConvertAmt = "";
				String minRemainAmt = "";

				// 投資本金
				Double dPrincipal  = 0.0;
				// 轉換單位金額
				Double dUnit = 0.0;
				// 最低轉換金額
				Double dMinConvert = 0.0;;
				// 最低轉換剩餘金額
				Double dMinRemain = 0.0;
				// 轉出金額
				Double dAmount = -1.0;

				if (item != null)
				{
					ccyId = item.investCurrency;
					principalAmt = item.investAmount;
					unitAmt = item.incAmount;
					minConvertAmt = item.lowTrnsAmount;
					minRemainAmt = item.lowResAmount;
				}

				//把各個數字轉成double，去除‘ , ’才能轉換
				try
				{
					// The four parses share one try block, so the first failure skips the rest and
					// the later values stay 0.0; with no selected fund all four strings are empty
					// and every value stays 0.0.
					dPrincipal = Double.parseDouble(principalAmt.replace(",", "").replace("，", ""));
					dUnit = Double.parseDouble(unitAmt.replace(",", "").replace("，", ""));
					dMinConvert = Double.parseDouble(minConvertAmt.replace(",", "").replace("，", ""));
					dMinRemain = Double.parseDouble(minRemainAmt.replace(",", "").replace("，", ""));
				}
				catch (Exception ex)
				{

				}

				//如果轉換金額不對會無法轉換double 例如 R1B71234
				try
				{
					// An amount that cannot be parsed leaves dAmount at -1.0, which the next check
					// reports as an incorrect amount.
					dAmount = Double.parseDouble(amount);
				}
				catch (Exception ex)
				{

				}

				//轉出金額無法轉換
				if(dAmount == -1.0)
				{
					Toast.makeText(convert, "轉出金額不正確。", Toast.LENGTH_LONG).show();
					return;
				}
				//如果輸入轉出大於投入本金
				else if (dAmount > dPrincipal)
				{
					// For example a principal of 10,000 rejects 10,001, and the toast quotes
					// principalAmt as stored, commas included.
					Toast.makeText(convert, "投資本金為" + ccyId + " " + principalAmt + "。", Toast.LENGTH_LONG).show();
					return;
				}
				//轉出金額不得低於最低轉換金額
				else if (dAmount < dMinConvert)
				{
					Toast.makeText(convert, "最低轉換金額為" + ccyId + " " + minConvertAmt + "。", Toast.LENGTH_LONG).show();
					return;
				}
				//輸入轉出無法被unitAmt整除不能進行下一步
				else if (dAmount/dUnit % 1 != 0)
				{
					// With a unit of 1,000, an amount of 3,000 gives 3.0 % 1 = 0 and passes, while
					// 3,500 gives 3.5 % 1 = 0.5 and is rejected.
					Toast.makeText(convert, "基金轉換金額以" + ccyId + " " + unitAmt + "為一單位。", Toast.LENGTH_LONG).show();
					return;
				}
				//投入本金剩餘不能小於minRemainAmt
				else if (dPrincipal - dAmount < dMinRemain)
				{
					// With a principal of 10,000 and a minimum remainder of 3,000, an amount of
					// 8,000 leaves 2,000 and is rejected; 7,000 leaves exactly 3,000 and passes.
					Toast.makeText(convert, "最低轉換剩餘金額為" + ccyId + " " + minRemainAmt + "。", Toast.LENGTH_LONG).show();
					return;
				}
			}

			// 轉入標的目前未選取。
			if (convert.inFoundIdEdit.getText().toString().equals(""))
			{
				Toast.makeText(convert, "請選擇轉入標的。", Toast.LENGTH_LONG).show();
				return;
			}
			// 台幣扣款帳號可選取，但使用者未選取。
			else if (convert.ntdFeeAcctEdit.getText().toString().equals("") && convert.ntdFeeAcctEdit.isEnabled() == true)
			{
				// The three account checks only count fields that are enabled, so an empty
				// disabled field does not block submission.
				Toast.makeText(convert, "請選擇臺幣扣款帳號。", Toast.LENGTH_LONG).show();
				return;
			}
			// 外幣扣款帳號可選取，但使用者未選取。
			else if (convert.frgFeeAcctEdit.getText().toString().equals("") && convert.frgFeeAcctEdit.isEnabled() == true)
			{
				Toast.makeText(convert, "請選擇外幣扣款帳號。", Toast.LENGTH_LONG).show();
				return;
			}
			// 外幣存入帳號可選取，但使用者未選取。
			else if (convert.frgInAcctEdit.getText().toString().equals("") && convert.frgInAcctEdit.isEnabled() == true)
			{
				Toast.makeText(convert, "請選擇外幣存入帳號。", Toast.LENGTH_LONG).show();
				return;
			}
			else
			{
				// 組下一頁所需資料
				Bundle b = new Bundle();
				
				// Without a selected fund account the bundle gets none of these keys,
				// bFEDirectMode included.
				if (item != null)
				{
					b.putBoolean("bFEDirectMode", convert.directMode);
					b.putString( "FOUND_ACCTID", item.acctId);
					b.putString( "APPLY_NO", item.purchaseNo);
					b.putString("OUT_FOUND_ID", item.fundCode );
					// The inbound keys start empty here and are overwritten below when an inbound
					// fund has been selected.
					b.putString("IN_FOUND_ID", "");
					b.putString( "AMOUNT", convert.amountEdit.getText().toString().trim()); 	
					b.putString("NTD_FEE_ACCTID", convert.ntdFeeAcctEdit.getText().toString().trim()); 
					b.putString("FRG_FEE_ACCTID", convert.frgFeeAcctEdit.getText().toString().trim());
					b.putString("FRG_IN_ACCTID", convert.frgInAcctEdit.getText().toString().trim());
					b.putString("OUT_CCYID", item.investCurrency); 	
					b.putString("IN_CCYID", "");
					b.putString("FOUND_OUT_STR", item.fundFullName); 	
					b.putString("FOUND_IN_STR", "");
					b.putString("OLD_FOUND_RISK_TYPE_ID", item.riskTypeId );
					b.putString("OLD_MFNAME", item.fundName);
				}
				
				//選取後回來的轉入資料
				FundListItem inFund = null;
				// 取得單筆資訊
				inFund = (convert.directMode)? convert.app.directSelectedFund : convert.app.selectedFund;
				
				// FOUND_RISK_TYPE is only put when an inbound fund exists; no empty default is
				// written for it.
				if (inFund != null)
				{
					b.putString("IN_FOUND_ID", inFund.foundId);
					b.putString("IN_CCYID", inFund.foundCcy);
					b.putString("FOUND_IN_STR", inFund.foundFName);
					b.putString("FOUND_RISK_TYPE", inFund.foundRiskType);	
				}
				
				convert.navigateWithBundle("W_Transaction_Fund_Convert_Prospectus", W_Transaction_Fund_Convert_Prospectus.class, b, false);
			}
		}
	}
}
