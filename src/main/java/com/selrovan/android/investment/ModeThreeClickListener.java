/*
 * Switches the screen to monthly charging. It clears the amount-hint flag, sets chargeMode to
 * MODE_MONTH, highlights the monthly button and dims the weekly and biweekly ones. It then writes
 * the activity's monthly text into the charge-mode field, which the submit listener later reads
 * and parses.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class ModeThreeClickListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    ModeThreeClickListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.amountValid = false;
        activity.chargeMode = W_Transaction_Fund_FixedChg.MODE_MONTH;
        activity.btnCHARGE_MODE_WEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.btnCHARGE_MODE_BIWEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.btnCHARGE_MODE_MONTH.setBackgroundResource(R.drawable.btn_round_blue_bg);

        activity.edtCHARGE_MODE.setText(activity.monthChargeText);
    }
}
