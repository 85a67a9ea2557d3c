/*
 * With an outgoing account chosen, it resets the currency, rate, mode, selected currency and
 * amount. It then lists each distinct incoming account paired with that account in rateList and
 * opens an InAccountDialog over the list. Without an outgoing account it only shows a toast.
 * unusedList and unusedTable are screen state, cleared and refilled on each click.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.R;

class OutAccountPickerClickListener implements View.OnClickListener {
	final W_Transaction_FRXTransfer_FTN screen;
	
	OutAccountPickerClickListener(W_Transaction_FRXTransfer_FTN e) {
		screen = e;
	}
	
	public void onClick(View view) {
		String acctNo = screen.outAcctInput.getText().toString();
		if(!acctNo.equals("")) {
			screen.inCcyInput.setText("");
			screen.rateText.setText("--.--");
			screen.ntdSelected = true;
			screen.ntdButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			screen.forexButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
			screen.ccyText.setText("");
			screen.selectedAcct = "";
			screen.amountInput.setText("");
						
			screen.unusedList.clear();
			screen.unusedTable.clear();
	        for(int i = 0;i < screen.rateList.size();i ++) {
		        	RateItem item = (RateItem)screen.rateList.get(i);
		        	if(item.outAccount.equals(acctNo)) {
			        	// unusedTable remembers each account already added, so a repeated
			        	// inAccount adds one list entry, in first-seen order.
			        	if(!screen.unusedTable.contains(item.inAccount)) {
			        		AccountItem aitem = new AccountItem(screen);
			        		aitem.account = item.inAccount;
			        		screen.unusedList.add(aitem);
			        		screen.unusedTable.put(item.inAccount, item.inAccount);			        		
			        	}
		        	}
	        }
	        
	        InAccountDialog dialog = new InAccountDialog(screen.getParent(), screen, screen.unusedList);
			dialog.display();
		} else {
			Toast.makeText(screen, "請選擇轉出帳號", Toast.LENGTH_LONG).show();
			
		}
		
	}
}
