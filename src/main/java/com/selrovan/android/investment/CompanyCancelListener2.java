/*
 * Reacts to the two buttons of a dialog shown over W_Transaction_Fund_Fixed_Company: the negative
 * button finishes that screen, and the positive button only lets the dialog close.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

/**
 * 取消/確認的對話方塊按鈕事件
 *
 */
class CompanyCancelListener2 implements DialogInterface.OnClickListener {
	
	W_Transaction_Fund_Fixed_Company owner;
	
	//建構子
	CompanyCancelListener2(W_Transaction_Fund_Fixed_Company owner) {
		this.owner = owner;
	}

	//實作事件方法
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			this.owner.finish();
			break;
		}
	}
}
