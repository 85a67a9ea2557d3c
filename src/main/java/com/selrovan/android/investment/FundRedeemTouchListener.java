/*
 * Shows the fund's redemption rules in an alert: unit size, minimum redemption and minimum
 * remaining balance, each with the fund's investment currency. The alert appears on the first
 * touch after pendingCheck was cleared. FundRedeemClearListener and FundRedeemSearchListener clear
 * the flag, so the alert can return after either. FundRedeemSubmitListener enforces the same three
 * limits.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

class FundRedeemTouchListener implements View.OnTouchListener {
    final W_Transaction_Fund_Redeem redeem;

    FundRedeemTouchListener(W_Transaction_Fund_Redeem w_Transaction_Fund_Redeem) {
        this.redeem = w_Transaction_Fund_Redeem;
    }

    // Explains the redemption limits once, on the first touch of the amount field.
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.redeem.pendingCheck) {
            // Set before the dialog is built, so the later move and up events of the same gesture
            // open no further alerts.
            this.redeem.pendingCheck = true;
            String currencyId = "";
            String unitAmount = "";
            String minRedeemAmount = "";
            String minRemainAmount = "";
            FundItem2 fundItem = this.redeem.directMode ? this.redeem.app.directSelectedFundAccount : this.redeem.app.selectedFundAccount;
            if (fundItem != null) {
                currencyId = fundItem.investCurrency;
                unitAmount = fundItem.incAmount;
                minRedeemAmount = fundItem.lowTrnsAmount;
                minRemainAmount = fundItem.lowResAmount;
            }
            String s = "1.基金贖回金額以" + currencyId + " " + unitAmount + "為一單位\n2.最低贖回金額為" + currencyId + " " + minRedeemAmount + "\n3.最低贖回剩餘金額為" + currencyId + " " + minRemainAmount;
            // The 確定 button has no listener and only dismisses the alert; false is returned so the
            // view still handles the touch.
            new AlertDialog.Builder(this.redeem.getParent()).setMessage(s).setNegativeButton("確定", null).show();
        }
        return false;
    }
}
