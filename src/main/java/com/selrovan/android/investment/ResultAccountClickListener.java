/*
 * From the change-result screen, goes to Investment when not in direct mode, or to
 * DirectAccountInfo under the name "K_Direct_Acc_Info" when in direct mode. No bundle is passed in
 * either case.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.account.DirectAccountInfo;

/**
 * 帳戶服務的按鈕事件
 *
 */
class ResultAccountClickListener implements View.OnClickListener {
	
	W_Transaction_Fund_FixedChg_Result owner;
	
	//建構子
	ResultAccountClickListener(W_Transaction_Fund_FixedChg_Result owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onClick(View v) {
		if(!this.owner.directMode) {
			this.owner.navigateWithBundle("Investment", 
					Investment.class, null, true);
		} else {
			this.owner.navigateWithBundle("K_Direct_Acc_Info", 
					DirectAccountInfo.class, null, true);
		}
	}
}
