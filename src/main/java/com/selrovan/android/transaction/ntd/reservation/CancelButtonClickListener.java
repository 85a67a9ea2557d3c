/*
 * Routes taps on the cancel-confirmation screen's two buttons back to the owning activity. The
 * cancel button returns to the reservation list, and the OK button starts the password check and
 * the cancel request.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.view.View;

import com.selrovan.android.R;

class CancelButtonClickListener implements View.OnClickListener {

    final Query_NTD_Transfer_Reservation_Cancel cancelActivity;

    CancelButtonClickListener(Query_NTD_Transfer_Reservation_Cancel cancel) {

        this.cancelActivity = cancel;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.BTNCANCEL:
                cancelActivity.returnToQuery();
                break;

            case R.id.BTNOK:
                cancelActivity.confirmCancel();
                break;

            // Taps from any other view land here and do nothing.
            default:
                break;
        }
    }
}
