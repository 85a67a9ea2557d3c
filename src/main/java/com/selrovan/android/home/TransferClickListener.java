/*
 * Shows a confirmation dialog naming the row's extension before an outgoing call. Both buttons
 * share one CallPhoneClickListener, which is handed this listener and, through it, the row's
 * holder.
 */
package com.selrovan.android.home;

import android.app.AlertDialog;
import android.view.View;

class TransferClickListener implements View.OnClickListener {
	
	final SalesItemHolder holder;

	TransferClickListener(SalesItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		CallPhoneClickListener listener = new CallPhoneClickListener(this);
		new AlertDialog.Builder(this.holder.adapter.result)
			.setMessage("本功能將外撥給「理財專員" + this.holder.extension + "」。")
			.setPositiveButton("取消", listener)
			.setNegativeButton("確定", listener)
			.show();
	}
	
}
