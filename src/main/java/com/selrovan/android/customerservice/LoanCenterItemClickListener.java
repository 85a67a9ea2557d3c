/*
 * Records the tapped center in activity.unusedInfo, which LoanCenterActionCallback reads, before
 * opening the ActionLauncher; position is used as an index into activity.loanCenters.
 */
package com.selrovan.android.customerservice;

import android.view.View;
import android.widget.AdapterView;

class LoanCenterItemClickListener implements AdapterView.OnItemClickListener {
	final Srv_Bons_BrnchLoanCenter_Info activity;
	
	LoanCenterItemClickListener(Srv_Bons_BrnchLoanCenter_Info activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.unusedInfo = (LoanBranchItem) activity.loanCenters.get(position);
		// The launcher receives the tel for both string arguments.
		new ActionLauncher(activity.getParent(), new LoanCenterActionCallback(this, activity), 0, activity.unusedInfo.tel, activity.unusedInfo.tel).open();			
	}
}
