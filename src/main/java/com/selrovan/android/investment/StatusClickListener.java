package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

/**
 * Resets the status to the fund's stored value and highlights the first status button.
 */
class StatusClickListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    StatusClickListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

        activity.amountValid = false;

        // STATUS_NONE means the stored status is kept, not changed.
        activity.statusMode = W_Transaction_Fund_FixedChg.STATUS_NONE;
        activity.statusButton1.setBackgroundResource(R.drawable.btn_round_blue_bg);
        activity.statusButton2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.statusButton3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.statusButton4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);

        FundItem2 item = null;
        if (!activity.directMode) {
            item = activity.app.selectedFundAccount;
        } else {
            item = activity.app.directSelectedFundAccount;
        }
        if (item != null) {

            // These texts are the same prefixes SubmitClickListener maps back to codes "0" to "4".
            // An unknown code leaves the field as it was.
            if (item.chargeStatus.equals("0")) {
                activity.statusEdit.setText("正常扣款");
            } else if (item.chargeStatus.equals("1")) {
                activity.statusEdit.setText("扣款中");
            } else if (item.chargeStatus.equals("2")) {
                activity.statusEdit.setText("暫停扣款");
            } else if (item.chargeStatus.equals("3")) {
                activity.statusEdit.setText("恢復扣款");
            } else if (item.chargeStatus.equals("4")) {
                activity.statusEdit.setText("終止扣款");
            }
        }
    }
}
