/*
 * Holds one amount band of a rate reply for Fin_Info_Feint. RequestCodes.parseResponse fills such
 * items by reflection into public String fields whose names match the reply's d elements.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

/**
 * One amount band of the MB.DIRECT_RATE reply: the band lowerAmount~upperAmount earns rate. Fields
 * start as "".
 */
public class FeintRateItem extends ListItem {
	/**
	 * Holds the screen that created this row.
	 */
	final Fin_Info_Feint screen;

	public String currencyCode = "";
	public String displayName = "";
	public String lowerAmount = "";
	public String upperAmount = "";
	public String rate = "";

	FeintRateItem(Fin_Info_Feint screen) {
		super();
		this.screen = screen;
	}
}
