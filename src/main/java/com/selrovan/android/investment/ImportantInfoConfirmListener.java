/*
 * Moves from the important-info page to W_Transaction_Fund_Convert_Confirm, carrying the mode flag
 * and every stored conversion field as bundle strings.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ImportantInfoConfirmListener implements OnClickListener {
	final W_Transaction_Fund_Convert_ImportantInfo info;

	ImportantInfoConfirmListener(W_Transaction_Fund_Convert_ImportantInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		Bundle _b = new Bundle();
		_b.putBoolean("bFEDirectMode", info.directMode);

		// These are the same 28 string keys that ProspectusNextListener puts in the bundle that
		// opens this page; a key renamed here changes what the confirm page gets under that name.
		// putString accepts null, so an unset field goes on as a null entry.
		_b.putString("FOUND_ACCTID", info.foundAcctId);
		_b.putString("APPLY_NO", info.applyNo);
		_b.putString("OUT_FOUND_ID", info.outFoundId);
		_b.putString("IN_FOUND_ID", info.inFoundId);
		_b.putString("OLD_MF_AMT", info.oldMfAmt);
		_b.putString("AMOUNT", info.amount);
		_b.putString("REMINDER_AMT", info.reminderAmt);
		// feeAcctId is sent under NTD_FEE_ACCTID, the key the prospectus side fills from its
		// ntdFeeAcctId.
		_b.putString("NTD_FEE_ACCTID", info.feeAcctId);
		_b.putString("FEE", info.fee);
		_b.putString("SEQNUM", info.seqNum);
		_b.putString("ACCTID", info.acctId);
		_b.putString("EXTRA_FEE", info.extraFee);
		_b.putString("FRG_FEE_ACCTID", info.frgFeeAcctId);
		_b.putString("FRG_IN_ACCTID", info.frgInAcctId);
		_b.putString("OUT_FOUND_CCYID", info.outFoundCcyId);
		_b.putString("IN_FOUND_CCYID", info.inFoundCcyId);
		_b.putString("CNY", info.cny);
		_b.putString("OUT_CCYID", info.outCcyId);
		_b.putString("IN_CCYID", info.inCcyId);
		_b.putString("SHORT_TERM_AMT", info.shortTermAmt);
		_b.putString("SHORT_TERM_RATE", info.shortTermRate);
		_b.putString("SHORT_TERM_DAY", info.shortTermDay);
		_b.putString("FOUND_OUT_STR", info.foundOutStr);
		_b.putString("FOUND_IN_STR", info.foundInStr);
		_b.putString("IS_NEXT_DAY_TRANS", info.isNextDayTrans);
		_b.putString("OLD_FOUND_RISK_TYPE_ID", info.oldFoundRiskTypeId);
		_b.putString("FOUND_RISK_TYPE", info.foundRiskType);
		_b.putString("OLD_MFNAME", info.oldMfName);

		info.navigateWithBundle("W_Transaction_Fund_Convert_Confirm", W_Transaction_Fund_Convert_Confirm.class, _b, false);
	}

}
