/*
 * Forwards any tap, such as the header's select-another-account button, to goToQuery on the result
 * screen.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.view.View;

class ResultBackClickListener implements View.OnClickListener {

    final Query_NTD_Transfer_Reservation_Result resultActivity;

    ResultBackClickListener(Query_NTD_Transfer_Reservation_Result result) {

        this.resultActivity = result;
    }

    @Override
    public void onClick(View v) {

        resultActivity.goToQuery();
    }
}
