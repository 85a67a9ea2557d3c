/*
 * Switches the screen to the mode where ntdSelected is true: swaps the two button backgrounds,
 * shows the selected currency in ccyText and clears the amount so it must be re-entered.
 */
package com.selrovan.android.transaction;

import android.view.View;

import com.selrovan.android.R;

class FxModeClickListener implements View.OnClickListener {

    final W_Transaction_FRXTransfer_FTN screen;

    FxModeClickListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onClick(View view) {
		screen.ntdSelected = true;
		screen.ntdButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		screen.forexButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		screen.ccyText.setText(screen.selectedAcct);
		screen.amountInput.setText("");
    }
}
