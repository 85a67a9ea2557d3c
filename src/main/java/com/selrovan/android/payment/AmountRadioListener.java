/*
 * Fills the amount field on the credit-card bill form when the user picks a payment-amount radio
 * option, reading the values from the bill.
 */
package com.selrovan.android.payment;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrovan.android.R;

class AmountRadioListener implements RadioGroup.OnCheckedChangeListener {
	final K_Transaction_Pay_CreditCard_Bill	bill;

	AmountRadioListener(final K_Transaction_Pay_CreditCard_Bill bill) {
		this.bill = bill;
	}

	@Override
	public void onCheckedChanged(final RadioGroup parent, final int checkedId) {
		// The field is looked up inside the flipper's child at index 5 on every change, so that
		// child must contain editTextAMOUNT.
		final EditText txtAmount = (EditText) this.bill.flipper.getChildAt(5)
			.findViewById(R.id.editTextAMOUNT);

		final RadioButton radioButton = (RadioButton) parent
			.findViewById(checkedId);
		if (radioButton.isChecked()) {
			// The button's tag string picks the amount: "0" copies totalAmount, "1" copies
			// minimumPayment and "2" clears the field; any other tag leaves the field unchanged.
			if (radioButton.getTag().toString().equalsIgnoreCase("0")) {
				txtAmount.setText(this.bill.totalAmount);
			}
			else if (radioButton.getTag().toString().equalsIgnoreCase("1")) {
				txtAmount.setText(this.bill.minimumPayment);
			}
			else if (radioButton.getTag().toString().equalsIgnoreCase("2")) {
				txtAmount.setText("");
			}
		}
	}
}
