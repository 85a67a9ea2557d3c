/*
 * Runnable that, when run, asks the redeem confirm activity to show its short-term notice.
 */
package com.selrovan.android.investment;

class ConfirmBackRunnable implements Runnable {
    final W_Transaction_Fund_Redeem_Confirm activity;

    ConfirmBackRunnable(W_Transaction_Fund_Redeem_Confirm activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showShortTermNotice();
    }
}
