/*
 * Reacts to the transfer-timing radio group on K_Transaction_Bank. A button tagged "0" hides the
 * transaction-date row and clears bank.scheduled; any other tag shows the row and sets scheduled.
 * The row is looked up in the flipper's first child, so that child must contain
 * linearLayoutTransationDate.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrovan.android.R;

class TransactionDateToggleListener implements
        RadioGroup.OnCheckedChangeListener {
    final K_Transaction_Bank bank;

    TransactionDateToggleListener(K_Transaction_Bank paramK_Transaction_Bank) {
        this.bank = paramK_Transaction_Bank;
    }

    public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
        RadioButton localRadioButton = (RadioButton) paramRadioGroup.findViewById(paramInt);
        // The check acts only on a button that is actually checked.
        if (localRadioButton.isChecked()) {
            // The tag is compared as text, ignoring case, so any tag other than "0" counts as a
            // scheduled transfer.
            if (localRadioButton.getTag().toString().equalsIgnoreCase("0")) {
                LinearLayout localLinearLayout2 = (LinearLayout) bank.flipper.getChildAt(0).findViewById(R.id.linearLayoutTransationDate);
                // INVISIBLE alone still keeps the row's space, so 0 by 0 layout params are set as
                // well to collapse it.
                localLinearLayout2.setVisibility(View.INVISIBLE);
                bank.scheduled = false;
                LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(0, 0);
                localLinearLayout2.setLayoutParams(localLayoutParams2);
            } else {
                LinearLayout localLinearLayout1 = (LinearLayout) bank.flipper.getChildAt(0).findViewById(R.id.linearLayoutTransationDate);
                localLinearLayout1.setVisibility(View.VISIBLE);
                bank.scheduled = true;
                // Restores full width and content height, undoing the 0 by 0 collapse from the
                // other branch.
                LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                localLinearLayout1.setLayoutParams(localLayoutParams1);
            }
        }
    }
}
