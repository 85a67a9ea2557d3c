package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;

/**
 * 下一步的按鈕事件
 *
 */
class ProspectusNextClickListener implements View.OnClickListener {
	
	W_Transaction_Fund_FixedChg_Prospectus owner;
	
	//建構子
	ProspectusNextClickListener(W_Transaction_Fund_FixedChg_Prospectus owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onClick(View v) {
		// Each tap moves one step: risk notice page, then the disclosure page, then the confirm
		// screen. Both URLs must be non-null; empty means that page is skipped or already shown.
		if(!this.owner.mfRiskNoticeUrl.equals("")) {
			this.owner.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金風險預告書", R.drawable.btn_logout, "登出", true, true);
			// Both buttons are greyed out here and this listener never re-enables them.
			this.owner.cancelButton.setEnabled(false);//設定取消按鈕反灰
			this.owner.okButton.setEnabled(false);//設定下一步按鈕反灰
			this.owner.webView.loadUrl(this.owner.mfRiskNoticeUrl);
			// Clearing the URL makes the next tap fall through to the following step.
			this.owner.mfRiskNoticeUrl = "";
		} else if(!this.owner.foundDisclUrl.equals("")) {
			this.owner.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金通路報酬揭露", R.drawable.btn_logout, "登出", true, true);
			this.owner.cancelButton.setEnabled(false);//設定取消按鈕反灰
			this.owner.okButton.setEnabled(false);//設定下一步按鈕反灰
			// Commas in the stored disclosure URL are turned into '&' separators before loading.
			this.owner.webView.loadUrl(this.owner.foundDisclUrl.replace(",", "&"));
			this.owner.foundDisclUrl = "";
		} else {
			// Every field of the change request goes to the confirm screen under fixed keys, which
			// must match the keys that screen reads.
			Bundle bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", this.owner.directMode);
			bundle.putString("FOUND_ACCTID", this.owner.foundAcctId);
			bundle.putString("APPLY_NO", this.owner.applyNo);
			bundle.putString("OLD_FOUND_ID", this.owner.oldFoundId);
			bundle.putString("NEW_FOUND_ID", this.owner.newFoundId);
			bundle.putString("CCYID", this.owner.ccyId);
			bundle.putString("NEW_PAY_AMT", this.owner.newPayAmt);
			bundle.putString("OLD_PAY_AMT", this.owner.oldPayAmt);
			bundle.putString("NEW_I_STATUS", this.owner.newIStatus);
			bundle.putString("OLD_I_STATUS", this.owner.oldIStatus);
			bundle.putString("STOP_DATE", this.owner.stopDate);
			bundle.putString("NEW_ACCTID", this.owner.newAcctId);
			bundle.putString("OLD_ACCTID", this.owner.oldAcctId);
			bundle.putString("OLD_CHARGE_MODE", this.owner.oldChargeMode);
			bundle.putString("NEW_CHARGE_MODE", this.owner.newChargeMode);
			bundle.putString("OLD_CHARGE_DAY", this.owner.oldChargeDay);
			bundle.putString("NEW_CHARGE_DAY", this.owner.newChargeDay);
			bundle.putString("COUNTRY", this.owner.country);
			bundle.putString("FOUND_CCY", this.owner.foundCcy);
			bundle.putString("FOUND_STR", this.owner.foundStr);
			bundle.putString("IS_NEXT_DAY_TRANS", this.owner.isNextDayTrans);
			bundle.putString("SUCCESS_CNT", this.owner.successCnt);
			bundle.putString("MARKETINGCODE", this.owner.marketingCode);
			bundle.putString("OLD_STOP_DATE", this.owner.oldStopDate);
			bundle.putString("FOUND_RISK_TYPE", this.owner.foundRiskType);
			this.owner.navigateWithBundle("W_Transaction_Fund_FixedChg_Confirm", 
					W_Transaction_Fund_FixedChg_Confirm.class, bundle, false);
		}
	}
}
