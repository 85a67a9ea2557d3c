package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.view.View;

/** Asks for confirmation before leaving the app for the bonus URL. */
class BonusUrlClickListener implements View.OnClickListener {
    final BonusUrlHolder holder;

    /**
     * Constructs a new BonusUrlClickListener.
     * 
     * @param holder the parent holder 
     */
    BonusUrlClickListener(BonusUrlHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final BonusUrlDialogListener listener =
            new BonusUrlDialogListener(this);

        // The positive button carries the cancel label and the negative the confirm label.
        // BonusUrlDialogListener acts only on negative.
        new AlertDialog.Builder(holder.owner.activity.getParent())
            .setMessage(
            		"您目前已登入\"網銀或QuickBank\"，使用本功能前，本行將會自動執行\"登出\"作業後，並開啟紅利兌換網址，同時本行APP將會自動關閉。")
            .setPositiveButton("取消", listener)
            .setNegativeButton("確定", listener)
            .show();
    }
}
