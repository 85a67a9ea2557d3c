/*
 * List entry holding one currency's flag code, name, buy rate and sell rate, each starting as an
 * empty string.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

public class ForexChoiceItem extends ListItem
{
	final Fin_Info_Forex forex;
	public String flagCode = "";
	public String ccyName = "";
	public String buyRate = "";
	public String sellRate = "";
	
	ForexChoiceItem(Fin_Info_Forex forex) {
		this.forex = forex;
	}
}
