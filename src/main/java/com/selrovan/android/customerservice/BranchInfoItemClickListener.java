/*
 * Stores the tapped branch in activity.branchRecord before opening the ActionLauncher, because
 * BranchMapCallback reads branchRecord later to call or route; position is taken as an index into
 * activity.branches.
 */
package com.selrovan.android.customerservice;

import android.view.View;
import android.widget.AdapterView;

class BranchInfoItemClickListener implements AdapterView.OnItemClickListener {
	final Srv_Bons_Brnch_Info activity;
	
	BranchInfoItemClickListener(Srv_Bons_Brnch_Info activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.branchRecord = (BranchData) activity.branches.get(position);
		
		new ActionLauncher(activity.getParent(), new BranchMapCallback(this, activity), 0, activity.branchRecord.phone, activity.branchRecord.phone).open();	
	}
}
