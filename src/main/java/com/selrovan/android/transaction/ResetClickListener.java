/*
 * Clears the incoming account, currency, rate, mode, selected currency and amount. It then lists
 * every distinct outAccount in rateList and opens an OutAccountDialog2 over that list.
 * currencyList and currencyTable are screen state emptied first, so each click rebuilds the list
 * from scratch.
 */
package com.selrovan.android.transaction;

import android.view.View;

import com.selrovan.android.R;

class ResetClickListener implements View.OnClickListener {

    final W_Transaction_FRXTransfer_FTN screen;

    ResetClickListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onClick(View view) {
				screen.inAcctInput.setText("");
				screen.inCcyInput.setText("");
				screen.rateText.setText("--.--");
		        screen.ntdSelected = true;
		        screen.ntdButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
				screen.forexButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
				screen.ccyText.setText("");
				screen.selectedAcct = "";
				screen.amountInput.setText("");
				
				screen.currencyList.clear();
				screen.currencyTable.clear();
		        for(int i = 0;i < screen.rateList.size();i ++) {
			        	RateItem item = (RateItem)screen.rateList.get(i);
			        	// Example: rows with outAccount A, B, A give a list of A then B, since
			        	// currencyTable remembers each account already added.
			        	if(!screen.currencyTable.contains(item.outAccount)) {
			        		OutAccountItem oitem = new OutAccountItem(screen);
			        		oitem.accountNo = item.outAccount;
			        		screen.currencyList.add(oitem);
			        		screen.currencyTable.put(item.outAccount, item.outAccount);
			        	}
		        }
		        
		        OutAccountDialog2 dialog = new OutAccountDialog2(screen.getParent(), screen, screen.currencyList);
				dialog.display();
    }
}
