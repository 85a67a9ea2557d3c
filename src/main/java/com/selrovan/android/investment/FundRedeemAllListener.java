/*
 * Switches the redemption screen to full redemption. buttonsEnabled becomes true, the two buttons
 * swap styles, and the amount field is filled with the fund's whole investAmount and locked.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class FundRedeemAllListener implements View.OnClickListener {
    final W_Transaction_Fund_Redeem redeem;

    FundRedeemAllListener(W_Transaction_Fund_Redeem w_Transaction_Fund_Redeem) {
        this.redeem = w_Transaction_Fund_Redeem;
    }

    public void onClick(View v) {
        String investAmount = "";
        this.redeem.buttonsEnabled = true;
        this.redeem.allRedeemButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
        this.redeem.partialRedeemButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        // The fund comes from the app's direct or normal selected slot according to directMode;
        // with none selected, the field is set empty.
        FundItem2 fundItem = this.redeem.directMode ? this.redeem.app.directSelectedFundAccount : this.redeem.app.selectedFundAccount;
        if (fundItem != null) {
            investAmount = fundItem.investAmount;
        }
        // ASCII and full-width commas are removed, e.g. "12,500" becomes "12500".
        this.redeem.amountInput.setText(investAmount.replace(",", "").replace("，", ""));
        this.redeem.amountInput.setEnabled(false);
    }
}
