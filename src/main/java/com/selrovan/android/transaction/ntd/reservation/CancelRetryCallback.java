/*
 * Confirmation-dialog callback used when a cancel request fails or is rejected; confirming the
 * dialog sends the user back to the reservation list screen.
 */
package com.selrovan.android.transaction.ntd.reservation;

import com.selrovan.android.library.ConfirmCallback;

class CancelRetryCallback implements ConfirmCallback {

    final Query_NTD_Transfer_Reservation_Cancel cancelActivity;

    CancelRetryCallback(Query_NTD_Transfer_Reservation_Cancel cancel) {

        this.cancelActivity = cancel;
    }

    @Override
    public void onConfirmed() {

        cancelActivity.returnToQuery();
    }
}
