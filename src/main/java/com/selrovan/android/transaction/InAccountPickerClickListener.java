/*
 * Opens the currency picker for the chosen account pair: it requires both the outgoing and
 * incoming account fields to be filled, resets the mode and amount, then rebuilds accountList from
 * the rateList rows matching that pair and shows a CurrencyDialog over it. accountList and
 * legalTable are shared screen state; both are cleared first so entries from an earlier pair do
 * not remain.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.R;

class InAccountPickerClickListener implements View.OnClickListener {

    final W_Transaction_FRXTransfer_FTN screen;

    InAccountPickerClickListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onClick(View view) {
    	String outAcctNo = screen.outAcctInput.getText().toString();
    	// The outgoing account is checked first, so with both fields empty only that toast shows.
    	if(outAcctNo.equals("")) {
    		Toast.makeText(screen, "請選擇轉出帳號", Toast.LENGTH_LONG).show();
    	} else {
    	
	        String acctNo = screen.inAcctInput.getText().toString();
	        if(acctNo.equals("")) {
	    		Toast.makeText(screen, "請選擇轉入帳號", Toast.LENGTH_LONG).show();
			} else {
				screen.ntdSelected = true;
				screen.ntdButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
				screen.forexButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
				screen.ccyText.setText(screen.selectedAcct);
				screen.amountInput.setText("");
				
				screen.accountList.clear();
				screen.legalTable.clear();
		        // Rows are deduplicated by ccyCode, so the first matching row for each ccyCode
		        // supplies name, currency id and rates.
		        for(int i = 0;i < screen.rateList.size();i ++) {
			        	RateItem item = (RateItem)screen.rateList.get(i);
			        	if(item.outAccount.equals(outAcctNo) && item.inAccount.equals(acctNo)) {
				        	if(!screen.legalTable.contains(item.ccyCode)) {
				        		TransferItem titem = new TransferItem(screen);
				        		titem.accountNo = item.ccyCode;
				        		titem.accountName = item.ccyName;
				        		titem.currency = item.ccyId;
				        		// The sell rate goes into amount and the buy rate into balance,
				        		// reusing TransferItem's string fields.
				        		titem.amount = item.sellRate;
				        		titem.balance = item.buyRate;
				        		screen.accountList.add(titem);
				        		screen.legalTable.put(item.ccyCode, item.ccyCode);
				        	}
			        	}
		        }
		        
		        CurrencyDialog dialog = new CurrencyDialog(screen.getParent(), screen, screen.accountList);
				dialog.display();
				
			}
		}
    }
}
