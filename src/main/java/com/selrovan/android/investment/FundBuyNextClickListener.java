/*
 * Validates the fund purchase form when the user moves on, and on success passes the order to
 * W_Transaction_Fund_Prospectus in a bundle. The checks run in a fixed order: fund account, fund,
 * debit account, amount text, then the amount against the fund's minimum and unit. They stop at
 * the first failure, which is reported by a toast. The limits come from the selected fund: its NTD
 * fields when owner.ready is true, its foreign fields otherwise. The two alert percentages are
 * optional; they are bounded and formatted to two decimals before the bundle is built.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.text.DecimalFormat;

class FundBuyNextClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyNextClickListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		// Each empty field has its own toast and ends the tap, so at most one message appears per
		// press.
		if (owner.foundAcctIdEdit.getText().toString().equals("")) {			
			Toast.makeText(owner, "請選擇信託帳號。", Toast.LENGTH_LONG).show();
		} else if (owner.foundIdEdit.getText().toString().equals("")) {
			Toast.makeText(owner, "請選擇投資標的。", Toast.LENGTH_LONG).show();			
		} else if (owner.acctIdEdit.getText().toString().equals("")) {
			Toast.makeText(owner, "請選擇扣款帳號。", Toast.LENGTH_LONG).show();	
		} else {
			String payAmtText = owner.payAmtEdit.getText().toString();
			
			if (payAmtText.equals("")) {
				Toast.makeText(owner, "請輸入投資金額。", Toast.LENGTH_LONG).show();
			} else {
				String ccy ="";
				String minAmtText = "";
				String unitAmtText = "";
				String minAmtOrigText = "";
				String unitAmtOrigText = "";
				
				double minAmt = 0.0;
								
				double unitAmt = 0.0;
				
				FundListItem fd = null;
				
				// If neither fund is set, ccy and the limits stay empty, so minAmt and unitAmt
				// stay 0 and no bundle is sent later.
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
				
				// In NTD mode the currency label becomes NTD. Otherwise the foreign limits replace
				// the NTD ones and ccy stays the fund's currency.
				if (owner.ready) {
					ccy = "NTD";
				} else {
					minAmtText = minAmtOrigText;
					unitAmtText = unitAmtOrigText;
				}
					
				// Both ASCII and full-width commas are removed, e.g. "10,000" becomes 10000. A
				// limit that fails to parse stays 0, and a unit of 0 skips the unit check.
				try {
					unitAmt = Double.parseDouble(unitAmtText.replace(",", "").replace("，", ""));
				} catch (Exception e) {
					// do nothing
				}
				try {
					minAmt = Double.parseDouble(minAmtText.replace(",", "").replace("，", ""));
				} catch (Exception e) {
					// do nothing
				}
				
				// -1.0 marks an amount that did not parse, so a typed -1 gets the same message.
				double payAmt = -1.0;
				
				try {
					payAmt = Double.parseDouble(payAmtText);
				} catch (Exception e) {
					// do nothing
				}
				
				if (payAmt == -1.0) {
					Toast.makeText(owner, "投資金額不正確。", Toast.LENGTH_LONG).show();
				} else if (payAmt < minAmt) {
					Toast.makeText(owner, "最低申購金額為" + ccy + " " + minAmtText + "。", Toast.LENGTH_LONG).show();
				} else if (unitAmt > 0 && (payAmt / unitAmt) % 1 != 0) {
					Toast.makeText(owner, "每申購單位金額為" + ccy + " " + unitAmtText + "為一單位。", Toast.LENGTH_LONG).show();
				} else {
					String stopInterestText = owner.stopInterestEdit.getText().toString();
			    	String stopLossText = owner.stopLossEdit.getText().toString();
			    	
			    	double stopInterestDouble = 0.0;
			    	double stopLossDouble = 0.0;
			    	
			    	// An empty alert field is sent as 0.00 without being parsed.
			    	if (stopInterestText.equals("")) {			    		
			    		stopInterestText = "0.00";
			    	} else {
			    		// Text that does not parse leaves the value at 0.0, which the formatter
			    		// turns into ".00".
			    		try {
			    			stopInterestDouble = Double.parseDouble(stopInterestText);
				    	} catch (Exception e) {
				    		// do nothing
				    	}
			    		
			    		// Only this upper bound is checked; 999.99 itself is accepted.
			    		if (stopInterestDouble > 999.99) {
			    			Toast.makeText(owner, "損益通知設定上限不得大於999.99%", Toast.LENGTH_LONG).show();
			    			return;
			    		}
			    		
			    		// Example: 12.5 becomes "12.50" and 1234.5 becomes "1,234.50".
			    		DecimalFormat myFormatter = new DecimalFormat("#,###.00");
			    		stopInterestText = myFormatter.format(stopInterestDouble);
			    	}
			    	
			    	if (stopLossText.equals("")) {			    		
			    		stopLossText = "0.00";
			    	} else {
			    		try {
			    			stopLossDouble = Double.parseDouble(stopLossText);
				    	} catch (Exception e) {
				    		// do nothing
				    	}
			    		
			    		// Values above 100.0 are refused and 100 itself passes; the value is
			    		// compared as entered.
			    		if (stopLossDouble > 100.0) {
			    			Toast.makeText(owner, "損益通知設定下限不得小於-100.00%", Toast.LENGTH_LONG).show();
			    			return;
			    		}
			    		
			    		DecimalFormat myFormatter = new DecimalFormat("#,###.00");
			    		stopLossText = myFormatter.format(stopLossDouble);
			    	}
					
			    	// With no selected fund, nothing is sent and no message is shown.
			    	if (fd != null) {
						String foundCmpStr = "";
						
						// The company name comes from the same login mode as the fund.
						if (!owner.directMode) {
							foundCmpStr = owner.app.selectedCompanyName;
						} else {
							foundCmpStr = owner.app.directCompanyName;
						}
						
						Bundle bF = new Bundle();						    	

						// add  Bundle data
						bF.putBoolean("bFEDirectMode", owner.directMode);
						bF.putString("FOUND_ID", fd.foundId);
						// PAY_AMT is the trimmed text as typed, not the parsed number.
						bF.putString("PAY_AMT", owner.payAmtEdit.getText().toString().trim());
						bF.putString("ACCTID", owner.acctIdEdit.getText().toString().trim());
						bF.putString("CCYID", owner.ccyText.getText().toString());
						bF.putString("COUNTRY", fd.country);
						
						bF.putString("STOP_INTEREST", stopInterestText);
						bF.putString("STOP_LOSS", stopLossText);
					
						bF.putString("FOUND_CCY", fd.foundCcy);
						
						bF.putString("FOUND_ACCTID", owner.foundAcctIdEdit.getText().toString().trim());
						bF.putString("FOUND_CMP_STR", foundCmpStr);
						bF.putString("FOUND_STR", fd.foundFName);

						bF.putString("FOUND_RISK_TYPE", fd.foundRiskType);
						owner.navigateWithBundle("W_Transaction_Fund_Prospectus", W_Transaction_Fund_Prospectus.class, bF, false);			    		
			    	}
				}									
			}
		}
		
	}
}
