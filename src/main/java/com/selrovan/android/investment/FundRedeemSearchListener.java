/*
 * Collects the accounts whose code exactly equals the text of the screen's currencyView into
 * extraEntries. It then shows them in a RedeemAcctIdDialog built on the parent activity.
 */
package com.selrovan.android.investment;

import android.view.View;

class FundRedeemSearchListener implements View.OnClickListener {
    final W_Transaction_Fund_Redeem redeem;

    FundRedeemSearchListener(W_Transaction_Fund_Redeem w_Transaction_Fund_Redeem) {
        this.redeem = w_Transaction_Fund_Redeem;
    }

    public void onClick(View v) {
        // Cleared so FundRedeemTouchListener will show its limits dialog on the next touch.
        this.redeem.pendingCheck = false;
        String keyword = this.redeem.currencyView.getText().toString();
        // Cleared first so repeated clicks do not pile up duplicates; with no match, an empty list
        // is passed to the dialog.
        this.redeem.extraEntries.clear();
        for (int i = 0; i < this.redeem.accounts.size(); i++) {
            FundRedeemEntry entry = (FundRedeemEntry) this.redeem.accounts.get(i);
            if (entry.code.equals(keyword)) {
                this.redeem.extraEntries.add(entry);
            }
        }
        new RedeemAcctIdDialog(this.redeem.getParent(), this.redeem, this.redeem.extraEntries).showDialog();
    }
}
