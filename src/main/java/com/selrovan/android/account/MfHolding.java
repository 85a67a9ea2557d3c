/*
 * Holds one fund holding as public strings. Some of them are shown in a holding row, and some are
 * passed on when that holding's transactions are queried.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

/**
 * One fund holding of K_Account_MF_Summary. accountId, purchaseNo and currency go into the
 * transaction query of the holding.
 */
class  MfHolding  extends ListItem {

	/**
	 * Fixed back-reference to the screen that built this holding.
	 */
	final K_Account_MF_Summary summary;
	MfHolding(K_Account_MF_Summary _summary) { summary =  _summary;}
	
	public String purchaseNo;
	public String fundName;
	public String estCurrentValue;
	public String units;
	public String exchangeRate;
	public String investAmount;
	public String netValue;
	public String estRoi;
	public String estProfit;
	public String currency;
	public String accountId;
}
