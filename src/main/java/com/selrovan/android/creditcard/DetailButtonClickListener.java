package com.selrovan.android.creditcard;

import android.os.Bundle;
import android.view.View;

/** Opens the bill detail info screen for the selected bill month. */
class DetailButtonClickListener implements View.OnClickListener {
	final DetailButtonHolder holder;

	/**
	 * Constructs a new DetailButtonClickListener.
	 * 
	 * @param holder parent holder 
	 */
	DetailButtonClickListener(DetailButtonHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		// Slashes are removed, so a yearMonth in yyyy/MM form is sent as yyyyMM.
		extras.putString("BILL_YEAR_MONTH", holder.owner.detail.yearMonth.replace("/", ""));
		holder.owner.detail.navigateWithBundle("Account_Crd_BillDetailInfo", Account_Crd_BillDetailInfo.class, extras, false);
	}

}
