/*
 * Shows the selected account's stored status again. It clears the amount-hint flag, sets
 * statusMode to STATUS_NONE, highlights the first status button and dims the other three.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class StatusClickListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    StatusClickListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

        activity.amountValid = false;

        activity.statusMode = W_Transaction_Fund_FixedChg.STATUS_NONE;
        activity.btnI_STATUS.setBackgroundResource(R.drawable.btn_round_blue_bg);
        activity.btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);

        FundItem2 item = null;
        if (!activity.directMode) {
            item = activity.app.selectedFundAccount;
        } else {
            item = activity.app.directSelectedFundAccount;
        }
        if (item != null) {

            // Codes "0" to "4" map to the normal, charging, paused, resumed and terminated labels,
            // which the submit listener maps back by prefix. An unknown code, or having no
            // account, leaves the field's text unchanged.
            if (item.iStatus.equals("0")) {
                activity.edtI_STATUS.setText("正常扣款");
            } else if (item.iStatus.equals("1")) {
                activity.edtI_STATUS.setText("扣款中");
            } else if (item.iStatus.equals("2")) {
                activity.edtI_STATUS.setText("暫停扣款");
            } else if (item.iStatus.equals("3")) {
                activity.edtI_STATUS.setText("恢復扣款");
            } else if (item.iStatus.equals("4")) {
                activity.edtI_STATUS.setText("終止扣款");
            }
        }
    }
}
