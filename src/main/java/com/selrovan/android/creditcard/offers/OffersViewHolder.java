package com.selrovan.android.creditcard.offers;

import android.widget.TextView;

/**
 * 保持信用卡優惠功能清單項目與view之間關連的持有者。
 */
class OffersViewHolder {
	
	/**
	 * 此持有者所服務的信用卡優惠功能清單資料橋接器。
	 */
	final CreditCardOffersAdapter adapter;
	
	/**
	 * 顯示項目標題的view。
	 */
	TextView titleView;

	/**
	 * 創建新的view持有者。
	 * @param adapter	此持有者所服務的信用卡優惠功能清單資料橋接器。
	 * @param titleView	顯示項目標題的view。
	 */
	public OffersViewHolder(CreditCardOffersAdapter adapter, TextView titleView) {
		super();
		// The adapter reference is kept alongside the title view; getView reads only titleView.
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
