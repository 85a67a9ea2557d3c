/*
 * Toggles the forex list between two item sets based on the button's current label: one label
 * loads items2, any other loads items, and the label is then switched to the other text.
 */
package com.selrovan.android.rate;

import android.view.View;

class ForexTypeToggleListener implements View.OnClickListener 
{
	final Fin_Info_Forex forex;
	
	ForexTypeToggleListener(Fin_Info_Forex forex) {
		this.forex = forex;
	}

	@Override
	public void onClick(View v) 
	{
	   	String rateText = (String) this.forex.spotBillButton.getText();
	   	if (rateText.equals("現鈔"))
	   	{
	   		forex.adapter.setItems(this.forex.items2);
	   		// The adapter is set again and notified so the list redraws from the new set at once.
	   		forex.listView.setAdapter(this.forex.adapter);
	   		forex.adapter.notifyDataSetChanged();
	   		forex.spotBillButton.setText("即期");
	   	}
	   	else
	   	{
	   		forex.adapter.setItems(this.forex.items);
	   		forex.listView.setAdapter(this.forex.adapter);
	   		forex.adapter.notifyDataSetChanged();
	   		    	
	   		forex.spotBillButton.setText("現鈔");
	    }
	}
}
