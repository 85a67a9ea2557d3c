/*
 * Handles the resume-charging button on the change screen. For the account selected in the app
 * (normal or direct), it sets the status text to resume charging, selects mode CODE_THREE and
 * highlights the third status button. The one exception is status 2 on a bound account, where
 * resuming is refused with a toast and nothing else changes. Without a selected account, the click
 * only clears amountValid.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.R;

class ResumeClickListener implements View.OnClickListener 
{
	final W_Transaction_Fund_FixedChg owner;

	ResumeClickListener(W_Transaction_Fund_FixedChg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.amountValid = false;
		FundItem2 acct;
		if(!owner.directMode)
			acct = owner.app.selectedFundAccount;
		else
			acct = owner.app.directSelectedFundAccount;

		if(acct!=null)
		{
			if(acct.iStatus.equals("0"))
				owner.edtI_STATUS.setText("恢復扣款 ");
			else if(acct.iStatus.equals("1"))
				owner.edtI_STATUS.setText("恢復扣款 ");
			else if(acct.iStatus.equals("2"))
			{
				// Restricted fund: resuming is refused
				if(acct.isBound.equals("1"))
				{
					// Refusal applies when no fund is selected or the selected fund's id equals
					// the account's fund code; a different selected fund lets the resume go ahead.
					FundListItem fd;
					if(!owner.directMode)
						fd = owner.app.selectedFund;
					else
						fd = owner.app.directSelectedFund;
					if(fd == null)
					{
						Toast.makeText(owner, "【" + acct.fundCode + acct.fundName + acct.currency + "】" + "為未核備基金，依主管機關規定「暫停扣款或終止扣款後不可恢復扣款」，不便之處敬請原諒!!", Toast.LENGTH_LONG).show();
						return;
					} else if(acct.fundCode.equals(fd.foundId))
					{
						Toast.makeText(owner, "【" + acct.fundCode + acct.fundName + acct.currency + "】" + "為未核備基金，依主管機關規定「暫停扣款或終止扣款後不可恢復扣款」，不便之處敬請原諒!!", Toast.LENGTH_LONG).show();
						return;
					}
				}

				owner.edtI_STATUS.setText("恢復扣款 ");
			}
			else
				owner.edtI_STATUS.setText("恢復扣款 ");

			owner.statusMode = W_Transaction_Fund_FixedChg.CODE_THREE;
			owner.btnI_STATUS.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			owner.btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			owner.btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_blue_bg);
			owner.btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		}
	}
	
}
