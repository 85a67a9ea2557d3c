package com.selrovan.android.creditcard.offers;

import android.widget.TextView;

/**
 * 保持搜尋區域縣市清單項目與view之間關連的持有者。
 */
class AreaViewHolder2 {
	
	/**
	 * 此持有者所服務的搜尋區域縣市清單資料橋接器。
	 */
	final AreaAdapter adapter;
	
	/**
	 * 顯示縣市名稱的view。
	 * A view for display the area name.
 	*/
	TextView titleView;

	/**
	 * 創建新的view持有者。
	 * @param adapter	此持有者所服務的搜尋區域縣市清單資料橋接器。
	 * @param titleView	顯示項目標題的view。
	 */
	public AreaViewHolder2(AreaAdapter adapter, TextView titleView) {
		super();
		// The adapter reference is kept alongside the name view; getView reads only titleView.
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
