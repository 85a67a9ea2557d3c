/*
 * Opens a TransferAccountDialog built from the query screen's parent activity, the screen itself
 * and its transactionData.outAcctList. The dialog's title prompts the user to choose an account
 * before it is shown.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.view.View;

import com.selrovan.android.transaction.ntd.TransferAccountDialog;

class SelectAccountClickListener implements View.OnClickListener {

    final Query_NTD_Transfer_Reservation reservation;

    SelectAccountClickListener(Query_NTD_Transfer_Reservation reservation) {

        this.reservation = reservation;
    }

    @Override
    public void onClick(View v) {

        TransferAccountDialog dialog = new TransferAccountDialog(reservation.getParent(), reservation, reservation.transactionData.outAcctList);
        dialog.setTitle("請選擇遠銀活存帳號");
        dialog.showDialog();
    }
}
