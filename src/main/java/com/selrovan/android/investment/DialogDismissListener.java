/*
 * Does nothing for any button, so the alert simply closes after the click. It keeps a reference to
 * the TerminateClickListener that created it.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final TerminateClickListener activity;

    DialogDismissListener(TerminateClickListener activity) {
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
