/*
 * Returns the redemption screen to partial mode. buttonsEnabled goes false so
 * FundRedeemSubmitListener checks the amount, the button styles swap back, and the amount field is
 * emptied and editable again.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class FundRedeemClearListener implements View.OnClickListener {
    final W_Transaction_Fund_Redeem redeem;

    FundRedeemClearListener(W_Transaction_Fund_Redeem w_Transaction_Fund_Redeem) {
        this.redeem = w_Transaction_Fund_Redeem;
    }

    public void onClick(View v) {
        this.redeem.buttonsEnabled = false;
        this.redeem.partialRedeemButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
        this.redeem.allRedeemButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        // Clearing pendingCheck lets FundRedeemTouchListener show its limits dialog again.
        this.redeem.pendingCheck = false;
        this.redeem.amountInput.setText("");
        this.redeem.amountInput.setEnabled(true);
    }
}
