/*
 * Handles the suspend-charging button on the change screen for the app's selected account (normal
 * or direct). It re-enables the status field, sets the suspend text, selects mode CODE_TWO and
 * highlights the second status button. For status 0 it also opens the owner's dialog 0. The
 * exception is a bound account whose fund is unselected or matches the selection: there a toast
 * warns that charging cannot resume later, and the field is locked to a plain suspension instead.
 * Without a selected account, only amountValid and the field's enabled state change.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.R;

class SuspendClickListener implements View.OnClickListener
{
	final W_Transaction_Fund_FixedChg owner;

	SuspendClickListener(W_Transaction_Fund_FixedChg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.amountValid = false;
		// Re-enabled on every click, so a lock from an earlier restricted-fund click is lifted.
		owner.edtI_STATUS.setEnabled(true);
		FundItem2 acct;
		if(!owner.directMode)
			acct = owner.app.selectedFundAccount;
		else
			acct = owner.app.directSelectedFundAccount;

		if(acct!=null)
		{
			if(acct.iStatus.equals("0"))
			{
				// Restricted fund: warn and lock the status to a plain suspension
				if(acct.isBound.equals("1"))
				{
					FundListItem fd;
					if(!owner.directMode)
						fd = owner.app.selectedFund;
					else
						fd = owner.app.directSelectedFund;
					if(fd == null)
					{
						Toast.makeText(owner, "【" + acct.fundCode + acct.fundName + acct.currency + "】" + "為未核備基金，依主管機關規定「暫停扣款或終止扣款後不可恢復扣款」，不便之處敬請原諒!!", Toast.LENGTH_LONG).show();
						owner.edtI_STATUS.setText("暫停扣款");
						owner.edtI_STATUS.setEnabled(false);
						owner.statusMode = W_Transaction_Fund_FixedChg.CODE_TWO;
						owner.btnI_STATUS.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
						owner.btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_blue_bg);
						owner.btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
						owner.btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
						// Returns early so dialog 0 is not opened for this fund.
						return;
					} else if(acct.fundCode.equals(fd.foundId))
					{
						Toast.makeText(owner, "【" + acct.fundCode + acct.fundName + acct.currency + "】" + "為未核備基金，依主管機關規定「暫停扣款或終止扣款後不可恢復扣款」，不便之處敬請原諒!!", Toast.LENGTH_LONG).show();
						owner.edtI_STATUS.setText("暫停扣款");
						owner.edtI_STATUS.setEnabled(false);
						owner.statusMode = W_Transaction_Fund_FixedChg.CODE_TWO;
						owner.btnI_STATUS.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
						owner.btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_blue_bg);
						owner.btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
						owner.btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
						return;
					}
				}

				owner.edtI_STATUS.setText("暫停扣款");
				owner.showDialog(0);
			}
			else if(acct.iStatus.equals("1"))
				owner.edtI_STATUS.setText("暫停扣款");
			else
				owner.edtI_STATUS.setText("暫停扣款");

			// Statuses other than 0 only change the text before this shared mode and button
			// update.
			owner.statusMode = W_Transaction_Fund_FixedChg.CODE_TWO;
			owner.btnI_STATUS.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			owner.btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_blue_bg);
			owner.btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			owner.btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		}
	}
	
}
