/*
 * Click handler that shows a dialog asking whether to call the product application line. One
 * PhoneCallConfirmListener serves both buttons, and it acts only on the button set as negative,
 * which is the one that dials.
 */
package com.selrovan.android.main;

import android.app.AlertDialog;
import android.view.View;

class ProductApplyDialogListener implements View.OnClickListener {
	final Main main;
	ProductApplyDialogListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View arg0) {
		PhoneCallConfirmListener phoneCallConfirmListener = new PhoneCallConfirmListener(this);
		AlertDialog alert = new AlertDialog.Builder(main)
		.setMessage("本功能將外撥給「金融商品申請專員Mr. Mobile 0800-123-456」。")
        .setPositiveButton("取消", phoneCallConfirmListener)
        .setNegativeButton("確定", phoneCallConfirmListener)
        .show();

		
	}
}
