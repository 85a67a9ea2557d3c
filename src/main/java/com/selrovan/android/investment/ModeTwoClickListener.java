/*
 * Switches the screen to biweekly charging. It clears the amount-hint flag, sets chargeMode to
 * MODE_BIWEEK, highlights the biweekly button and dims the weekly and monthly ones. It then writes
 * the activity's biweekly text into the charge-mode field, which the submit listener later reads
 * and parses.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class ModeTwoClickListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    ModeTwoClickListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.amountValid = false;
        activity.chargeMode = W_Transaction_Fund_FixedChg.MODE_BIWEEK;
        activity.btnCHARGE_MODE_WEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.btnCHARGE_MODE_BIWEEK.setBackgroundResource(R.drawable.btn_round_blue_bg);
        activity.btnCHARGE_MODE_MONTH.setBackgroundResource(R.drawable.btn_round_lightblue_bg);

        activity.edtCHARGE_MODE.setText(activity.biweekChargeText);
    }
}
