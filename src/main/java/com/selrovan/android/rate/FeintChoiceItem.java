/*
 * List entry for one currency choice, keeping its owning screen plus code, name and rate strings
 * that start out empty.
 */
package com.selrovan.android.rate;

import com.selrovan.android.library.ListItem;

class FeintChoiceItem extends ListItem
{
	final Fin_Info_Feint feint;
	public String currencyCode = "";
	public String displayName = "";
	public String rate = "";
	
	FeintChoiceItem(Fin_Info_Feint parent) {
		feint = parent;
	}
}
