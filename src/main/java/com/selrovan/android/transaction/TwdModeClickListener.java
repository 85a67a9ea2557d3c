/*
 * Switches to the mode where ntdSelected is false: swaps the two button backgrounds, shows NTD in
 * ccyText and clears the amount, which SubmitClickListener then checks against 500000 directly.
 */
package com.selrovan.android.transaction;

import android.view.View;

import com.selrovan.android.R;

class TwdModeClickListener implements View.OnClickListener {

    final W_Transaction_FRXTransfer_FTN screen;

    TwdModeClickListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onClick(View view) {
		screen.ntdSelected = false;
		screen.ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		screen.forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		screen.ccyText.setText("NTD");
		screen.amountInput.setText("");
    }
}
