/*
 * Steps the prospectus page through its documents on each Next press: first the risk notice URL,
 * then the disclosure URL, and once both are used up it opens
 * W_Transaction_Fund_Convert_ImportantInfo with all the conversion fields. Each URL is cleared
 * after it is loaded, and the page's buttons stay disabled until ProspectusWebViewClient enables
 * them again when loading finishes.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.selrovan.android.R;

class ProspectusNextListener implements OnClickListener {
	final W_Transaction_Fund_Convert_Prospectus prospectus;

	ProspectusNextListener(W_Transaction_Fund_Convert_Prospectus prospectus) {
		this.prospectus = prospectus;
	}

	@Override
	public void onClick(View view) {
		// Show each pending document page in turn, then move on to the important info page
		if (!prospectus.mfRiskNoticeUrl.equals("")) {
			prospectus.setupNavBar(R.drawable.backtomainpage, "\u8fd4\u56de", true, true, "\u57fa\u91d1\u98a8\u96aa\u9810\u544a\u66f8", R.drawable.btn_logout, "\u767b\u51fa", true, true);
			// Buttons stay off while loading so a second press cannot skip ahead;
			// ProspectusWebViewClient.onPageFinished turns them back on.
			prospectus.cancelButton.setEnabled(false);
			prospectus.okButton.setEnabled(false);
			prospectus.webView.loadUrl(prospectus.mfRiskNoticeUrl);
			// Clearing is what advances the sequence: with both URLs set, press one loads the risk
			// notice, press two the disclosure and press three navigates.
			prospectus.mfRiskNoticeUrl = "";
		} else if (!prospectus.foundDisclUrl.equals("")) {
			prospectus.setupNavBar(R.drawable.backtomainpage, "\u8fd4\u56de", true, true, "\u57fa\u91d1\u901a\u8def\u5831\u916c\u63ed\u9732", R.drawable.btn_logout, "\u767b\u51fa", true, true);
			prospectus.cancelButton.setEnabled(false);
			prospectus.okButton.setEnabled(false);
			// Commas in the stored URL become ampersands before loading, so "a=1,b=2" is loaded as
			// "a=1&b=2".
			prospectus.webView.loadUrl(prospectus.foundDisclUrl.replace(",", "&"));
			prospectus.foundDisclUrl = "";
		} else {
			// Carries the mode flag and 28 conversion fields as strings;
			// ImportantInfoConfirmListener forwards the same keys to the confirm page.
			Bundle _b = new Bundle();
			_b.putBoolean("bFEDirectMode", prospectus.directMode);

			_b.putString("FOUND_ACCTID", prospectus.foundAcctId);
			_b.putString("APPLY_NO", prospectus.applyNo);
			_b.putString("OUT_FOUND_ID", prospectus.outFoundId);
			_b.putString("IN_FOUND_ID", prospectus.inFoundId);
			_b.putString("OLD_MF_AMT", prospectus.oldMfAmt);
			_b.putString("AMOUNT", prospectus.amount);
			_b.putString("REMINDER_AMT", prospectus.reminderAmt);
			_b.putString("NTD_FEE_ACCTID", prospectus.ntdFeeAcctId);
			_b.putString("FEE", prospectus.fee);
			_b.putString("SEQNUM", prospectus.seqNum);
			_b.putString("ACCTID", prospectus.acctId);
			_b.putString("EXTRA_FEE", prospectus.extraFee);
			_b.putString("FRG_FEE_ACCTID", prospectus.frgFeeAcctId);
			_b.putString("FRG_IN_ACCTID", prospectus.frgInAcctId);
			_b.putString("OUT_FOUND_CCYID", prospectus.outFoundCcyId);
			_b.putString("IN_FOUND_CCYID", prospectus.inFoundCcyId);
			_b.putString("CNY", prospectus.cny);
			_b.putString("OUT_CCYID", prospectus.outCcyId);
			_b.putString("IN_CCYID", prospectus.inCcyId);
			_b.putString("SHORT_TERM_AMT", prospectus.shortTermAmt);
			_b.putString("SHORT_TERM_RATE", prospectus.shortTermRate);
			_b.putString("SHORT_TERM_DAY", prospectus.shortTermDay);
			_b.putString("FOUND_OUT_STR", prospectus.foundOutStr);
			_b.putString("FOUND_IN_STR", prospectus.foundInStr);
			_b.putString("IS_NEXT_DAY_TRANS", prospectus.isNextDayTrans);
			_b.putString("OLD_FOUND_RISK_TYPE_ID", prospectus.oldFoundRiskTypeId);
			_b.putString("FOUND_RISK_TYPE", prospectus.foundRiskType);
			_b.putString("OLD_MFNAME", prospectus.oldMfName);

			prospectus.navigateWithBundle("W_Transaction_Fund_Convert_ImportantInfo", W_Transaction_Fund_Convert_ImportantInfo.class, _b, false);
		}

	}

}
