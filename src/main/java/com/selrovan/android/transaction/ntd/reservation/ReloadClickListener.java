/*
 * Forwards any tap on its view to Query_NTD_Transfer_Reservation.checkAccountInput and holds no
 * state beyond that screen.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final Query_NTD_Transfer_Reservation reservation;

    ReloadClickListener(Query_NTD_Transfer_Reservation reservation) {

        this.reservation = reservation;
    }

    @Override
    public void onClick(View v) {

        reservation.checkAccountInput();
    }
}
