/*
 * Shows, on a touch, a one-off dialog giving the minimum and the per-unit investment amounts for
 * the current fund, in the currency shown on screen. The shared activity's amountValid flag gates
 * it: this listener sets the flag, and the screen's other listeners clear it, so the hint
 * reappears only after some other action. Limits come from the selected fund when one exists,
 * otherwise from the selected fixed-charge account; direct mode reads the direct-mode copies of
 * both.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

class AmountHintTouchListener implements View.OnTouchListener {
    final W_Transaction_Fund_FixedChg activity;

    AmountHintTouchListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

		// 提示只顯示一次，直到其他操作重設旗標
		if (!activity.amountValid) {
			
			// Set before the dialog is built, so further touch events from the same gesture do not
			// open a second dialog.
			activity.amountValid = true;
			
			// 取得投資金額提示訊息(最低申購金額、每申購單位金額)
            String minamt = "", unitamt = "", currencyCode = "";

            currencyCode = activity.txtCCY.getText().toString();
            // 目前購買之基金金額
            FundListItem item = null;
            if (!activity.directMode) {
                item = activity.app.selectedFund;
            } else {
                item = activity.app.directSelectedFund;
            }
            
            if (item != null) {
            	minamt = item.ntdLimitMoney;
            	unitamt = item.ntdAddMoney;

                // Any currency other than "NTD" switches to the foreign-currency limits.
                if (!currencyCode.equals("NTD")) {
                    minamt = item.frgLimitMoney;
                    unitamt = item.frgAddMoney;
                }
            } else {
            	FundItem2 item2 = null;
            	if (!activity.directMode) {
                    item2 = activity.app.selectedFundAccount;
                } else {
                    item2 = activity.app.directSelectedFundAccount;
                }
                // With neither a fund nor an account, both amounts stay empty and the message
                // shows only the currency.
                if (item2 != null) {
            		minamt = item2.lowTrnsAmount;
            		unitamt = item2.incAmount;
            	}
            }
            
    		StringBuilder sb = new StringBuilder();

    		sb.append("1.最低申購金額為").append(currencyCode).append(" ").append(minamt);
    		sb.append("\n2.每申購單筆金額為").append(currencyCode).append(" ").append(unitamt);

            new AlertDialog.Builder(activity.getParent())
                   .setMessage(sb.toString())
                   .setNegativeButton("確定", null)
                   .show();
		}
		
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
