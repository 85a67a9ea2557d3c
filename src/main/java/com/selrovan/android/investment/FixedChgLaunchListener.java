/*
 * When clicked on W_Transaction_Fund_FixedChg_Prospectus, opens W_Transaction_Fund_FixedChg and
 * carries only the owner's bFEDirectMode flag in the bundle.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

/**
 * 進行約定資料變更的按鈕事件
 *
 */
class FixedChgLaunchListener implements View.OnClickListener {
	
	W_Transaction_Fund_FixedChg_Prospectus owner;
	
	//建構子
	FixedChgLaunchListener(W_Transaction_Fund_FixedChg_Prospectus owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", this.owner.bFEDirectMode);
		this.owner.navigateWithBundle("W_Transaction_Fund_FixedChg", 
				W_Transaction_Fund_FixedChg.class, bundle, true);
	}
}
