/*
 * On a row tap in the maturity-setting dialog, passes the tapped row's position to the screen's
 * onSettSelected, then dismisses the dialog if it has been shown.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class MaturityItemClickListener implements AdapterView.OnItemClickListener {
	final MaturitySettingDialog owner;

	MaturityItemClickListener(
			MaturitySettingDialog paramMaturitySettingDialog) {
		this.owner = paramMaturitySettingDialog;
	}

	public void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// The position is the index into the dialog's items list, since the adapter maps rows one
		// to one.
		this.owner.screen.onSettSelected(paramInt);
		if (this.owner.dialog != null)
			this.owner.dialog.dismiss();
	}
}
