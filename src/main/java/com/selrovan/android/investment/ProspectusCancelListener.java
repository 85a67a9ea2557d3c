/*
 * Handles a dialog on the prospectus screen: the negative button finishes
 * W_Transaction_Fund_FixedChg_Prospectus, and the positive button only closes the dialog.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

/**
 * 取消的對話方塊事件
 *
 */
class ProspectusCancelListener implements DialogInterface.OnClickListener {
	
	W_Transaction_Fund_FixedChg_Prospectus owner;
	
	//建構子
	ProspectusCancelListener(W_Transaction_Fund_FixedChg_Prospectus owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			this.owner.finish(); //結束畫面
			break;
		}
	}
}
