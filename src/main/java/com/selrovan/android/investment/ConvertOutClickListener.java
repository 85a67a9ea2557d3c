/*
 * Selects a partial conversion: clears allConvertSelected, swaps the button highlights, empties
 * and unlocks amountEdit for typing, and clears partialMode so ConvertRateHintTouchListener shows
 * its hint again on the next touch.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

/**
 * 處理轉出金額的「部份」選取。
 *
 */
class ConvertOutClickListener implements View.OnClickListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertOutClickListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public void onClick(View view)
	{
		// 標記非全部轉出。
		convert.allConvertSelected = false;
		convert.allConvertButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		convert.partialConvertButton.setBackgroundResource(R.drawable.btn_round_blue_bg);

		convert.partialMode = false;

		//清空原本輸入值
		convert.amountEdit.setText("");

		//轉出金額可以輸入
		convert.amountEdit.setEnabled(true);
	}
}
