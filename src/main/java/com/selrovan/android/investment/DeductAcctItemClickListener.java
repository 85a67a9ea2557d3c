/*
 * When a deduction account is tapped, this passes the ChargeSettings account ID to the
 * fixed-charge activity's setRequestXml and then closes the dialog.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class DeductAcctItemClickListener implements AdapterView.OnItemClickListener {

	final DeductAcctDialog dialog;

	DeductAcctItemClickListener(DeductAcctDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> dialogView, View selectedView, int position, long id) {

		// 決定選取的扣款帳號
		ChargeSettings item = (ChargeSettings)dialog.items.get(position);
		
		dialog.activity.setRequestXml(item.acctId);
		
		// 關閉彈窗
		if(dialog.dialog != null) {
			dialog.dialog.dismiss();
		}
	}
}
