/*
 * Ignores every button value, so a click only lets the dialog close on its own. It keeps a
 * reference to the activity it was created for.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    NoOpDialogListener2 (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    // 僅關閉對話框
    switch (which) {
        default:
        	break;
    }
	}	
}
