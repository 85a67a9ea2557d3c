package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

/**
 * 卡片優惠項目明細作業的對話盒監聽器。
 */
class ItemDetailDialogListener implements DialogInterface.OnClickListener {
	
	/**
	 * 擁有此對話盒的卡片優惠項目明細父作業。
	 */
	final Srv_Bons_Store_benefit_Item_Dtl detail;
	
	/**
	 * 建構卡片優惠項目明細作業的對話盒監聽器。
	 * @param detail	擁有此對話盒的卡片優惠項目明細父作業。
	 */
	ItemDetailDialogListener(Srv_Bons_Store_benefit_Item_Dtl detail) {
		this.detail = detail;
	}
	
	/**
	 * 當按鈕被點擊時呼叫此方法。
	 * @param dialog	接受點擊動作的對話盒。
	 * @param which		被點擊按鈕的識別碼。
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the negative button finishes the detail screen; any other button code leaves it
		// open.
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			detail.finish();
			break;
		}
	}
}
