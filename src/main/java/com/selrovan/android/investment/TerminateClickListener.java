/*
 * Sets the status to terminated and warns about what that means for the selected account. It
 * writes the terminated label, sets statusMode to CODE_FOUR and highlights the fourth status
 * button. For a bound account whose status is normal or paused, it shows a toast about the
 * restrictions. It then joins the account's two wording texts into one alert when either is
 * non-empty.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selrovan.android.R;

class TerminateClickListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    TerminateClickListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

        FundItem2 item = null;

        activity.amountValid = false;


        // This is the label the submit listener maps to status code "4".
        activity.edtI_STATUS.setText("終止扣款");
        activity.statusMode = W_Transaction_Fund_FixedChg.CODE_FOUR;
        activity.btnI_STATUS.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        activity.btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_blue_bg);
        if (!activity.directMode) {
            item = activity.app.selectedFundAccount;
        } else {
            item = activity.app.directSelectedFundAccount;
        }
        if (item != null) {

            // 正常扣款或暫停扣款中的未核備基金，提示終止後的限制
            if ((item.iStatus.equals("0") || item.iStatus.equals("2")) && item.isBound.equals("1") ) {
                FundListItem item2 = null;

                if (!activity.directMode) {
                    item2 = activity.app.selectedFund;
                } else {
                    item2 = activity.app.directSelectedFund;
                }

                // With a fund selected, the cannot-resume warning shows only if the fund code is
                // unchanged. With no fund selected, a different warning shows instead: the
                // original fund cannot be restored after a change.
                if (item2 != null) {
                    // 基金代號未變更
                    if (item.fundCode.equals(item2.foundId)) {
                        Toast.makeText(activity, "【" + item.fundCode + item.fundName + item.currency + "】為未核備基金，依主管機關規定「暫停扣款或終止扣款後不可恢復扣款」，不便之處敬請原諒!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, "【" + item.fundCode + item.fundName + item.currency + "】為未核備基金，依主管機關規定「若變更投資標的後則無法再恢復成原標的」，不便之處敬請原諒！！", Toast.LENGTH_LONG).show();
                }
            }

            FundItem2 item3 = null;
            if (!activity.directMode) {
                item3 = activity.app.selectedFundAccount;
            } else {
                item3 = activity.app.directSelectedFundAccount;
            }

            if (item3 != null) {
                String strMsg = "";

                // Each wording is trimmed and skipped when blank. When both are present they are
                // joined with a newline; if only the second exists, the message begins with that
                // newline.
                if (!item3.show500Wording.trim().equals("")) {
                    strMsg += item3.show500Wording.trim();
                }
                if (!item3.showMarketWording.trim().equals("")) {
                    strMsg += ("\n" + item3.showMarketWording.trim());
                }

                if (!strMsg.equals("")) {
                    // The listener only lets the alert close and takes no other action.
                    DialogDismissListener listener = new DialogDismissListener(
                            this);

                    AlertDialog alert = new AlertDialog.Builder(activity.getParent())
                            .setMessage(strMsg)
                            .setNegativeButton("確定", listener)
                            .create();

                    alert.show();
                }
            }

        }
    }
}
