/*
 * Sets K_Transaction_FundToCT.isFixedRate from the checked radio button's tag: true for "0", false
 * otherwise. It then resets the period, isFrgnMode period and settlement selections to -1 and puts
 * prompt text back on their buttons on the viewFlipper's first page.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrovan.android.R;

class FundToCTSimpleRadioListener implements
		RadioGroup.OnCheckedChangeListener {
	final K_Transaction_FundToCT fundToCT;

	FundToCTSimpleRadioListener(K_Transaction_FundToCT fundtocttransaction) {
		fundToCT = fundtocttransaction;
	}

	@Override
	public void onCheckedChanged(RadioGroup group,
			int checkedId) {
		RadioButton checkedButton = (RadioButton) group
				.findViewById(checkedId);
		if (checkedButton.isChecked()) {
			if (checkedButton.getTag().toString().equalsIgnoreCase("0")) {
				this.fundToCT.isFixedRate = true;
			} else {
				this.fundToCT.isFixedRate = false;
			}
		}
		// The reset sits outside the isChecked test, so it runs on every change, even when the
		// found button is not checked.
		View firstPage = this.fundToCT.viewFlipper.getChildAt(0);
		this.fundToCT.selectedPeriodIndex = -1;
		this.fundToCT.selectedFrgnPeriodIndex = -1;
		((Button) firstPage.findViewById(R.id.buttonSelectCTPeriod))
				.setText("請選擇期別");
		this.fundToCT.selectedSettIndex = -1;
		((Button) firstPage.findViewById(R.id.buttonSETT)).setText("請選擇到期設定");
	}
}
