/*
 * Handles the early-termination button in a contract list row. It stores the row's CardListItem,
 * read from the button's tag, as the screen's currentItem, then shows the early-termination
 * interest rules. The dialog's only button, "確定", hands off to ConfirmNavigateDialogListener,
 * which reads that stored item.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class EarlyTerminationInfoClickListener implements View.OnClickListener {
    final CtQueryAdapter2 owner;

    EarlyTerminationInfoClickListener(CtQueryAdapter2 paramMyCtListBinder) {
        this.owner = paramMyCtListBinder;
    }

    public void onClick(View paramView) {
        this.owner.owner.currentItem = ((CardListItem) ((Button) paramView).getTag());
        ConfirmNavigateDialogListener localConfirmNavigateDialogListener = new ConfirmNavigateDialogListener(this);
        // The dialog is built on getParent(), the screen's parent activity, rather than on the
        // screen itself.
        new AlertDialog.Builder(owner.owner.getParent()).setMessage("中途解約其利息之計算，依照下列方式辦理:\n1. 未存滿一個月者，不計息。\n2. 存滿一個月以上者，依實存滿月相對應之月牌告利率八折計息。\n3. 前款所定中途解約按實存期間單利計息，應包括不足整月之零星日數，如存期內還有利率調整，應以起存日之牌告利率為準，但採機動利率計息者，按其實存期間之利率分段計息。\n4. 足月部份按月計息，不足月部份按日計息。\n5. 不足一月之畸零天數部份，則按日計息。").setNegativeButton("確定", localConfirmNavigateDialogListener).show();
    }
}
