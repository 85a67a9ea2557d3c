/*
 * On a tap, passes the chosen currency code and the dialog's kind back to the screen, then
 * dismisses the dialog if it has been shown.
 */
package com.selrovan.android.rate;

import android.view.View;
import android.widget.AdapterView;

class FeintSelectionItemClickListener implements AdapterView.OnItemClickListener
{
	final FeintSelectionDialog dialog;
	
	FeintSelectionItemClickListener(FeintSelectionDialog parent) 
	{
		this.dialog = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		FeintChoiceItem item = (FeintChoiceItem) this.dialog.items.get(position);
		this.dialog.feint.setCurrencyText(item.currencyCode, this.dialog.kind);
		
		// The dialog field is null until showSelection has called show.
		if (this.dialog.dialog != null)
		{
			this.dialog.dialog.dismiss();
		}
	}

}
