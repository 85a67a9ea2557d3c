/*
 * Selects converting the whole holding: sets allConvertSelected, swaps the two button highlights,
 * fills amountEdit with the selected fund's investAmount and locks the field against typing.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

/**
 * 處理轉出金額的「全部」選取。
 *
 */
class ConvertInClickListener implements View.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertInClickListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(View view)
	{
		// 標記全部已選取。
		convert.allConvertSelected = true;
		convert.allConvertButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		convert.partialConvertButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		
		String amount = "";

		FundItem2 item = null;

		// 取得單筆資訊
		item = (convert.directMode)? convert.app.directSelectedFundAccount : convert.app.selectedFundAccount;

		if (item != null)
		{
			// 取得投資本金。
			amount = item.investAmount.replace(",", "").replace("，", "");
		}

		//把值放入Amount的editText中
		convert.amountEdit.setText(amount);
		//轉出金額無法填值
		convert.amountEdit.setEnabled(false);
	}
}
