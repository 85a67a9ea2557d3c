/*
 * Steps the prospectus screen through up to two documents before moving on. Each press loads the
 * risk notice URL if it is still set, or else the disclosure URL if that is set. It clears the URL
 * it loaded, so the next press moves to the following step. Once both URLs are empty, it packs the
 * change order's fields into a bundle and opens W_Transaction_Fund_FixedChg_Confirm.
 */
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
		if(!this.owner.MF_RISK_NOTICE_URL.equals("")) {
			this.owner.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金風險預告書", R.drawable.btn_logout, "登出", true, true);
			// While a document is showing, the cancel and next buttons are greyed out by this
			// click.
			this.owner.btncancel.setEnabled(false);//設定取消按鈕反灰
			this.owner.btnnext.setEnabled(false);//設定下一步按鈕反灰
			this.owner.webview.loadUrl(this.owner.MF_RISK_NOTICE_URL);
			// Clearing the URL marks this step as done, so a later press falls through to the
			// disclosure branch or the confirm branch.
			this.owner.MF_RISK_NOTICE_URL = "";
		} else if(!this.owner.FOUND_DISCL_URL.equals("")) {
			this.owner.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金通路報酬揭露", R.drawable.btn_logout, "登出", true, true);
			this.owner.btncancel.setEnabled(false);//設定取消按鈕反灰
			this.owner.btnnext.setEnabled(false);//設定下一步按鈕反灰
			// Commas in the disclosure URL become "&" before loading; for example, "a?x=1,y=2"
			// becomes "a?x=1&y=2".
			this.owner.webview.loadUrl(this.owner.FOUND_DISCL_URL.replace(",", "&"));
			this.owner.FOUND_DISCL_URL = "";
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", this.owner.bFEDirectMode);
			bundle.putString("FOUND_ACCTID", this.owner.FOUND_ACCTID);
			bundle.putString("APPLY_NO", this.owner.APPLY_NO);
			bundle.putString("OLD_FOUND_ID", this.owner.OLD_FOUND_ID);
			bundle.putString("NEW_FOUND_ID", this.owner.NEW_FOUND_ID);
			bundle.putString("CCYID", this.owner.CCYID);
			bundle.putString("NEW_PAY_AMT", this.owner.NEW_PAY_AMT);
			bundle.putString("OLD_PAY_AMT", this.owner.OLD_PAY_AMT);
			bundle.putString("NEW_I_STATUS", this.owner.NEW_I_STATUS);
			bundle.putString("OLD_I_STATUS", this.owner.OLD_I_STATUS);
			bundle.putString("STOP_DATE", this.owner.STOP_DATE);
			bundle.putString("NEW_ACCTID", this.owner.NEW_ACCTID);
			bundle.putString("OLD_ACCTID", this.owner.OLD_ACCTID);
			bundle.putString("OLD_CHARGE_MODE", this.owner.OLD_CHARGE_MODE);
			bundle.putString("NEW_CHARGE_MODE", this.owner.NEW_CHARGE_MODE);
			bundle.putString("OLD_CHARGE_DAY", this.owner.OLD_CHARGE_DAY);
			bundle.putString("NEW_CHARGE_DAY", this.owner.NEW_CHARGE_DAY);
			bundle.putString("COUNTRY", this.owner.COUNTRY);
			bundle.putString("FOUND_CCY", this.owner.FOUND_CCY);
			bundle.putString("FOUND_STR", this.owner.FOUND_STR);
			bundle.putString("IS_NEXT_DAY_TRANS", this.owner.IS_NEXT_DAY_TRANS);
			bundle.putString("SUCCESS_CNT", this.owner.SUCCESS_CNT);
			bundle.putString("MARKETINGCODE", this.owner.MARKETINGCODE);
			bundle.putString("OLD_STOP_DATE", this.owner.OLD_STOP_DATE);
			// The bundle key FOUND_RISK_TYPE is filled from the owner's strriskcate field, unlike
			// the other keys, whose names match their fields.
			bundle.putString("FOUND_RISK_TYPE", this.owner.strriskcate);
			this.owner.navigateWithBundle("W_Transaction_Fund_FixedChg_Confirm", 
					W_Transaction_Fund_FixedChg_Confirm.class, bundle, false);
		}
	}
}
