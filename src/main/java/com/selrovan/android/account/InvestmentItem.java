/*
 * Holds one fund transaction as plain public strings, filled by K_Account_Loan_Summary and read
 * when drawing.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

/**
 * One fund transaction row of K_Account_Loan_Summary. Fields left null are skipped when the row
 * is drawn.
 */
class InvestmentItem extends ListItem
{
	public String tradeDate;
	public String tradeCode;
	public String fundName;
	public String amount;
	public String price;
	public String exchangeRate;
	public String units;
	public String currency;
	/**
	 * The building screen, fixed at construction.
	 */
	final K_Account_Loan_Summary summary;

	InvestmentItem(K_Account_Loan_Summary context) {
		summary = context;
	}
}
