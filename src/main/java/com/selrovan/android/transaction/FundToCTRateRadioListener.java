/*
 * Reacts to a change in a K_Transaction_FundToCT radio group by switching the first page of its
 * viewFlipper between two layouts, chosen by the checked button's tag. Tag "0" clears isFrgnMode
 * and shows the rate-type group and the TextView08 label; any other tag sets isFrgnMode and shows
 * the fixed-rate text and the currency button instead. Both branches then reset the period,
 * isFrgnMode period, account, settlement and currency selections to -1 and put prompt text back on
 * their buttons.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrovan.android.R;

class FundToCTRateRadioListener implements RadioGroup.OnCheckedChangeListener {
	final K_Transaction_FundToCT fundToCT;

	FundToCTRateRadioListener(K_Transaction_FundToCT fundtocttransaction) {
		fundToCT = fundtocttransaction;
	}

	@Override
	public void onCheckedChanged(RadioGroup group,
			int checkedId) {
		// The amount is cleared on every change, even when the check below fails.
		this.fundToCT.amountInput.setText("");
		RadioButton checkedButton = (RadioButton) group
				.findViewById(checkedId);
		if (checkedButton.isChecked()) {
			RadioGroup rateTypeGroup = (RadioGroup) this.fundToCT.viewFlipper
					.getChildAt(0).findViewById(R.id.radioGroupRateType);
			TextView fixedRateText = (TextView) this.fundToCT.viewFlipper
					.getChildAt(0).findViewById(R.id.textViewFixedRate);
			Button ccyButton = (Button) this.fundToCT.viewFlipper
					.getChildAt(0).findViewById(R.id.buttonCCYCD);
			TextView ntdLabel = (TextView) this.fundToCT.viewFlipper
					.getChildAt(0).findViewById(R.id.TextView08);
			// The tag is compared as text with case ignored, so any tag other than "0" takes the
			// isFrgnMode branch.
			if (checkedButton.getTag().toString().equalsIgnoreCase("0")) {
				this.fundToCT.isFrgnMode = false;
				rateTypeGroup.setVisibility(View.VISIBLE);
				fixedRateText.setVisibility(View.INVISIBLE);
				ccyButton.setVisibility(View.INVISIBLE);
				ntdLabel.setVisibility(View.VISIBLE);
			} else {
				this.fundToCT.isFrgnMode = true;

				rateTypeGroup.setVisibility(View.INVISIBLE);
				fixedRateText.setVisibility(View.VISIBLE);
				ccyButton.setVisibility(View.VISIBLE);
				ntdLabel.setVisibility(View.INVISIBLE);
			}
			// The -1 indexes mark "nothing chosen", so choices made under the other mode cannot
			// carry over.
			View firstPage = this.fundToCT.viewFlipper.getChildAt(0);
			this.fundToCT.selectedPeriodIndex = -1;
			this.fundToCT.selectedFrgnPeriodIndex = -1;
			((Button) firstPage.findViewById(R.id.buttonSelectCTPeriod))
					.setText("請選擇期別");
			this.fundToCT.selectedAcctIndex = -1;
			((Button) firstPage.findViewById(R.id.buttonOutAcct))
					.setText("請選擇帳號");
			this.fundToCT.selectedSettIndex = -1;
			((Button) firstPage.findViewById(R.id.buttonSETT))
					.setText("請選擇到期設定");
			this.fundToCT.selectedCcyIndex = -1;
			((Button) firstPage.findViewById(R.id.buttonCCYCD))
					.setText("請選擇幣別");
		}
	}
}
