/*
 * Caches the title TextView of one benefit item row. BenefitItemAdapter stores it as the row's
 * tag, so a recycled row is updated without searching its layout again.
 */
package com.selrovan.android.creditcard.offers;

import android.widget.TextView;

/**
 * 保持卡片優惠項目清單項目與view之間關連的持有者。
 */
class BenefitItemViewHolder {

	/**
	 * 此持有者所服務的卡片優惠項目清單資料橋接器。
	 */
	final BenefitItemAdapter adapter;

	/**
	 * 顯示項目標題的view。
	 */
	TextView titleView;

	/**
	 * 創建新的view持有者。
	 * 
	 * @param adapter
	 *            此持有者所服務的卡片優惠項目清單資料橋接器。
	 * @param titleView
	 *            顯示項目標題的view。
	 */
	public BenefitItemViewHolder(BenefitItemAdapter adapter, TextView titleView) {
		super();
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
