/*
 * Receives the countdown as separate digits and writes minutes and seconds into the owner's
 * countdownView; the day and hour digits are ignored. When the count ends, the display is set to
 * zero and the fixed message is shown through the owner's confirm dialog.
 */
package com.selrovan.android.transaction.ntd;

import com.selrovan.android.service.TransferMode;

/**
 * Updates the one-time password countdown and reports its expiry.
 */
class TransferCountdownCallback implements TransferMode
{
    final Transaction_NTD_Transfer_Confirm owner;
    String displayText;

    TransferCountdownCallback(Transaction_NTD_Transfer_Confirm owner)
    {
        this.owner = owner;
        displayText = "";
    }

    @Override
    public void onTick(String dayTens, String dayOnes, String hourTens, String hourOnes, String minuteTens, String minuteOnes, String secondTens, String secondOnes)
    {
        // Example: minute digits "0","4" and second digits "3","9" give "04:39".
        displayText = minuteTens + minuteOnes + ":" + secondTens + secondOnes;
        owner.countdownView.setText(displayText);
    }

    @Override
    public void onFinish(String dayTens, String dayOnes, String hourTens, String hourOnes, String minuteTens, String minuteOnes, String secondTens, String secondOnes)
    {
        displayText = "00:00";
        owner.countdownView.setText(displayText);
        // The field is reused for the message text, and the owner's errorListener receives the
        // confirmation.
        displayText = "\u4e00\u6b21\u6027\u5bc6\u78bc\u6642\u6548\u5df2\u5230\uff0c\u8acb\u91cd\u65b0\u4ea4\u6613";
        owner.showConfirmDialog(displayText, owner.errorListener);
    }
}
