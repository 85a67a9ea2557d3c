/*
 * Shows a tip with the selected fund's minimum purchase amount and purchase unit when the view it
 * is attached to is touched. When owner.ready is true it quotes the NTD limits under the label
 * NTD; otherwise it quotes the foreign limits with the fund's currency. With no selected fund, the
 * amounts and currency appear empty.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

class FundBuyTipTouchListener implements View.OnTouchListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyTipTouchListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// selectionMade stops the tip from reappearing on every touch; the other listeners set it
		// back to false.
		if (!owner.selectionMade) {
			owner.selectionMade = true;
			String ccy = "";
			String minAmtText = "";
			String unitAmtText = "";
			String minAmtOrigText = "";
			String unitAmtOrigText = "";

			FundListItem fd = null;
			
			if (!owner.directMode) {
				fd = owner.app.selectedFund;
			} else {
				fd = owner.app.directSelectedFund;
			}
			
			if (fd != null) {
				ccy = fd.foundCcy;
				minAmtText = fd.ntdLimitMoney;
				unitAmtText = fd.ntdAddMoney;
				minAmtOrigText = fd.frgLimitMoney;
				unitAmtOrigText = fd.frgAddMoney;					
			}
						
			String messageText;
			
			if (owner.ready) {
				messageText = "1.最低申購金額為NTD " + minAmtText + "\n2.每申購單位金額為NTD " + unitAmtText;
			} else {				
				messageText = "1.最低申購金額為" + ccy + " " + minAmtOrigText + "\n2.每申購單位金額為" + ccy + " " + unitAmtOrigText;
			}
			
			new AlertDialog.Builder(owner.getParent())
		    .setMessage(messageText)
		    .setNegativeButton("確定", null)
		    .show();
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
	
}
