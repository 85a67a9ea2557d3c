/*
 * Shows a toast naming the group and the index within the group for a tapped list row.
 */
package com.selrovan.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final Tab1 tab;

	GroupItemClickListener(Tab1 tab) {
		this.tab = tab;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			final long id)

	{
		// Header views shift list positions. With one header, position 2 becomes adapter row 1.
		int pos = position - tab.headerCount;
		Toast.makeText(tab,
				"Clicked Group Idx:  " + tab.adapter.getGroupIndex(pos)
						+ " +  List data Idx:  " + tab.adapter.getItemIndex(pos),
				Toast.LENGTH_LONG).show();
	}

}
