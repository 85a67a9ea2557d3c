/*
 * Starts choosing the fund to convert into. It clears partialMode, payAcctQueried, the inbound
 * fund field and all three account fields, then opens the company fund list for the company of the
 * selected outbound fund. With no selected fund account the fields are still cleared but no screen
 * opens.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

/**
 * 交易流程，選擇「基金標的」按鈕事件。
 *
 */
class ConvertFundClickListener implements View.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertFundClickListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(View view)
	{
		convert.partialMode = false;
		convert.payAcctQueried = false;

		//清空原本輸入值
		convert.inFoundIdEdit.setText("");
		convert.ntdFeeAcctEdit.setText("");
		convert.frgFeeAcctEdit.setText("");
		convert.frgInAcctEdit.setText("");

		Bundle b = new Bundle();
		b.putBoolean("bFEDirectMode", convert.directMode);
		
		FundItem2 item = null;

		// 取得單筆資訊
		item = (convert.directMode)? convert.app.directSelectedFundAccount : convert.app.selectedFundAccount;

		if (item != null)
		{
			// 以轉出基金代碼前兩碼作為基金公司代碼帶給下個頁面
			b.putString("FOUND_CP_ID", (item.fundCode.length() >= 2)? item.fundCode.substring(0, 2) : "");
			b.putString("FOUND_CP_NAME", "");
			b.putString("COUNTRY", item.fundType);
			// FOUND_CCY is "NTD" only on an exact NTD match; any other currency is sent as "FRG".
			if(item.currency.equals("NTD"))
			{
				b.putString("FOUND_CCY","NTD");
			}
			else
			{
				b.putString("FOUND_CCY","FRG");
			}	
			convert.navigateWithBundle("W_Transaction_Fund_Convert_Company_Fund", W_Transaction_Fund_Convert_Company_Fund.class, b, false);
		}
	}
}
