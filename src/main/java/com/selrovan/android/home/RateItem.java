/*
 * Plain holder for one currency's rates, kept as strings with no parsing, plus a back reference to
 * the Activity passed in.
 */
package com.selrovan.android.home;

import android.app.Activity;

import com.selrovan.android.library.ListItem;

/**
 * One currency of the MB.RATE_INFO reply, used by the home board and by HomeForex. Fields start as
 * "", so a currency whose field is absent shows blank.
 */
public class RateItem extends ListItem {
	/**
	 * Typed as Activity so that different screens can own items.
	 */
	final Activity owner;

	public String currencyCode = "";
	public String currencyName = "";
	public String buyRate = "";
	public String sellRate = "";
	public String cashBuyRate = "";
	public String cashSellRate = "";

	RateItem(Activity owner) {
		super();
		this.owner = owner;
	}
}
