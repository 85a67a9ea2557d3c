package com.selrovan.android.creditcard.offers;

import android.widget.TextView;

/**
 * 保持卡片優惠清單項目與view之間關連的持有者。
 */
class BenefitViewHolder {

	/**
	 * 此持有者所服務的卡片優惠清單資料橋接器。
	 */
	final BenefitAdapter adapter;
	
	/**
	 * 顯示項目標題的view。
	 */
	TextView titleView;

	/**
	 * 創建新的view持有者。
	 * 
	 * @param adapter
	 *            此持有者所服務的卡片優惠清單資料橋接器。
	 * @param titleView
	 *            顯示項目標題的view。
	 */
	public BenefitViewHolder(BenefitAdapter adapter, TextView titleView) {
		super();
		// The adapter reference is kept alongside the title view; getView reads only titleView.
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
