/*
 * Shows a toast with the rate of a tapped entry, read from the screen's item list after shifting
 * the tapped position back past the header rows.
 */
package com.selrovan.android.rate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class FeintListItemClickListener implements AdapterView.OnItemClickListener
{
	final Fin_Info_Feint screen;
		
	FeintListItemClickListener(Fin_Info_Feint screen_Fin_Info_Feint) {
		screen = screen_Fin_Info_Feint;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,	long arg3) 
	{
		// list positions include the header rows
		position -= screen.headerCount;
		// The cast requires the entry at the adjusted position to be a rate item; e.g. with
		// headerCount 1, tapping list row 3 reads items.get(2).
		Toast.makeText(screen, "List Itel Clicked.." + ((FeintRateItem) screen.items.get(position)).rate, Toast.LENGTH_LONG).show();
	}
}
