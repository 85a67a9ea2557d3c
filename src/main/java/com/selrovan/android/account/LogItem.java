/*
 * Holds one fund transaction of K_Account_MF_Summary as public strings. The fields ending in In
 * carry the incoming side of a transaction that has two sides; other types leave them unset.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

/**
 * One fund transaction of K_Account_MF_Summary. trnType holds the type label, which picks the
 * detail block shown for the row.
 */
class  LogItem  extends ListItem {

	/**
	 * Fixed back-reference to the screen that built the row; the data fields are filled after
	 * construction.
	 */
	final K_Account_MF_Summary summary;
	LogItem(K_Account_MF_Summary _summary) { summary =  _summary;}
	
	public String trnDate;
	public String trnType;
	public String fundCode;
	public String fundName;
	public String trnAmount;
	public String price;
	public String exchangeRate;
	public String units;
	public String currency;
	public String valueDate;
	public String trfAmount;
	public String unitDistrb;
	public String bonusUnits;
	public String totalUnits;
	public String smRatio;
	public String fundCodeIn;
	public String fundNameIn;
	public String priceIn;
	public String unitsIn;
	public String currencyIn;
}
