package com.selrovan.android.transaction.ntd;

import android.view.View;

class OutAccountClickListener implements View.OnClickListener {
	final K_Transaction_Bank2 screen;
	
	OutAccountClickListener(K_Transaction_Bank2 bank) {
		this.screen = bank;
	}
	
	public void onClick(View view) {
		// A null or empty account list shows the message with confirmCallback instead of the
		// account picker.
		if(screen.params.outAcctList != null && screen.params.outAcctList.size() > 0) {
			TransferAccountDialog dialog = new TransferAccountDialog(screen.getParent(), screen, screen.params.outAcctList);
			dialog.setTitle("請選擇範例銀行活存帳號");
			dialog.showDialog();
		}
		else {
			screen.showConfirmDialog("目前無轉出帳號，請重新選取臺幣立即/預約轉帳功能", screen.confirmCallback);
		}
	}
}
