/*
 * On touch, shows a hint dialog with the conversion unit, the minimum conversion amount and the
 * minimum remaining amount of the selected fund, taken from the direct or regular selection
 * according to directMode. partialMode serves as a shown flag, so the hint appears once and
 * reappears only after another listener clears that flag.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * 基金轉換的 Touch 事件。
 *
 */
class ConvertRateHintTouchListener implements View.OnTouchListener
{
	final W_Transaction_Fund_Convert convert;
	
	ConvertRateHintTouchListener(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
	}
	
	public boolean onTouch(View view, MotionEvent e)
	{
		if (convert.partialMode == false)
		{
			// 設定為已顯示說明，避免重複跳出。
			convert.partialMode = true;
			
			String ccyId = "";
			String unitAmt = "";
			String minConvertAmt = "";
			String minRemainAmt = "";

			FundItem2 item = null;

			// 取得單筆資訊
			item = (convert.directMode)? convert.app.directSelectedFundAccount : convert.app.selectedFundAccount;

			if (item != null)
			{
				ccyId = item.investCurrency;
				unitAmt = item.incAmount;
				minConvertAmt = item.lowTrnsAmount;
				minRemainAmt = item.lowResAmount;
			}

			String msg = "";
			msg += "1.基金轉換金額以" + ccyId + " " + unitAmt + "為一單位\n";
			msg += "2.最低轉換金額為" + ccyId + " " + minConvertAmt + "\n";
			// With no selected fund every value is empty, so each line shows only its label and
			// currency gap.
			msg += "3.最低轉換剩餘金額為" + ccyId + " " + minRemainAmt;

			new AlertDialog.Builder(convert.getParent())
				.setMessage(msg)
				.setNegativeButton("確定", null)
				.show();
		}

		// Returning false leaves the touch unconsumed, so the touched view still processes the
		// event itself.
		return false;
	}
}
