/*
 * Validates the transfer form field by field and, if every check passes, packs the form into a
 * bundle and opens the confirm screen. The checks run in a fixed order: outgoing account, incoming
 * account, currency, amount, limit, then legal code. Each failure shows one toast and stops.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {

    final W_Transaction_FRXTransfer_FTN screen;

    SubmitClickListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onClick(View view) {
    	String outAcct = screen.outAcctInput.getText().toString();
		if(outAcct.equals("")) {
			Toast.makeText(screen, "請選擇外幣轉出帳號。", Toast.LENGTH_LONG).show();
		} else {
			String inAcct = screen.inAcctInput.getText().toString();
			if(inAcct.equals("")) {
				Toast.makeText(screen, "請選擇臺幣轉入帳號。", Toast.LENGTH_LONG).show();
			} else {
				String inCur = screen.inCcyInput.getText().toString();

				if(inCur.equals("")) {
					Toast.makeText(screen, "請選擇外幣幣別。", Toast.LENGTH_LONG).show();
				} else {
					String amount = screen.amountInput.getText().toString();
					if(amount.equals("")) {
						Toast.makeText(screen, "請輸入轉帳金額。", Toast.LENGTH_LONG).show();
					} else {
						//檢查投資金額是否大於等於新臺幣五十萬元
				    	Double amt = Double.valueOf(0);
				    	Double rate = Double.valueOf(0);
				    	// An unparsable amount, or an unparsable rate such as "--.--" when the
				    	// rate is used, stops the submit before the limit check.
				    	try
				    	{
				    		amt = Double.parseDouble(amount);
				    		if(screen.ntdSelected)
				    			rate = Double.parseDouble(screen.rateText.getText().toString());
				    	}catch(Exception e)
				    	{
				    		Toast.makeText(screen, "轉帳金額或匯率資料有誤，請重新確認。", Toast.LENGTH_LONG).show();
				    		return;
				    	}
				    	
				    	// When ntdSelected is true the amount is converted with the rate. For
				    	// example, 20000 at 31.5 gives 630000, which is at or over 500000 and is
				    	// refused; at 15.0 it gives 300000 and passes.
				    	if(screen.ntdSelected) {
				    		if((rate * amt) >= 500000)
							{
								Toast.makeText(screen, "投資金額大於等值新臺幣50萬元。", Toast.LENGTH_LONG).show();
								return;
							}
				    	} else {
				    		// Otherwise the amount is compared as entered, so exactly 500000 is
				    		// refused and 499999.99 passes.
				    		if(amt >= 500000)
							{
								Toast.makeText(screen, "投資金額大於等值新臺幣50萬元。", Toast.LENGTH_LONG).show();
								return;
							}
				    	}
				    	
						// The legal code is checked only after the limit, so an over-limit amount
						// reports that first.
						if(screen.legalCodeInput.getText().toString().equals("")) {
							Toast.makeText(screen, "請選擇結匯性質分類。", Toast.LENGTH_LONG).show();
						} else {
						    String memo = screen.memoInput.getText().toString();
						    
						    Bundle bundle = new Bundle();
						    bundle.putBoolean("bFEDirectMode", screen.directMode);
						    bundle.putString("OUT_ACCT", outAcct);
						    bundle.putString("IN_ACCT", inAcct);
						    // CCYCD takes selectedAcct while TRF_CCYCD takes whatever ccyText
						    // shows, which is NTD after TwdModeClickListener runs.
						    bundle.putString("CCYCD", screen.selectedAcct);
						    bundle.putString("TRF_CCYCD", screen.ccyText.getText().toString());
						    bundle.putString("TRF_AMT", amount);
						    bundle.putString("LEGL_CODE", screen.legalCode);
						    bundle.putString("LEGL_DESC", screen.legalDesc);
						    bundle.putString("MEMO", memo);
						    screen.navigateWithBundle("W_Transaction_FRXTransfer_FTN_Confirm", W_Transaction_FRXTransfer_FTN_Confirm.class, bundle, false);
						}
					}
				}
			}
		}
    }
}
