/*
 * Starts the two-dialog flow for a tapped ATM row. It passes ActionLauncher an empty phone, so the
 * list has only the map entry.
 */
package com.selrovan.android.customerservice;

import android.view.View;
import android.widget.AdapterView;

/**
 * Remembers the tapped ATM in info.detail for the callback, then opens the launcher on the parent
 * activity. An ATM has no phone, so only the map is offered.
 */
class InfoItemClickListener implements AdapterView.OnItemClickListener {
	final Srv_Bons_ATM_Info info;

	InfoItemClickListener(Srv_Bons_ATM_Info info) {
		this.info = info;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Must be stored before open. AtmInfoActionCallback reads info.detail only after the user
		// confirms, and a later tap overwrites it.
		info.detail = (BranchInfo) info.items.get(position);
		new ActionLauncher(info.getParent(), new AtmInfoActionCallback(this, info), 0, "", info.detail.name).open();
	}
}
