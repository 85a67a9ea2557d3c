/*
 * Opens the branch detail for the tapped area and closes the picker; position indexes
 * dialog.items, the same list the adapter was given, so row and data match.
 */
package com.selrovan.android.customerservice;

import android.view.View;
import android.widget.AdapterView;

class AreaPickerItemClickListener implements AdapterView.OnItemClickListener {
	final AreaPickerDialog dialog;

	AreaPickerItemClickListener(AreaPickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {			
		BranchParams p = (BranchParams) this.dialog.items.get(position);			
		this.dialog.branch.openBranchDetail(p.primary);			
		// dialog stays null until showPicker has called builder.show().
		if (this.dialog.dialog != null) {
			this.dialog.dialog.dismiss();
		}
	}
}
