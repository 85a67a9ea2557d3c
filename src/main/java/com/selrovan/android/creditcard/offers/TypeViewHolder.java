package com.selrovan.android.creditcard.offers;

import android.widget.TextView;

/**
 * 保持商家分類清單項目與view之間關連的持有者。
 */
class TypeViewHolder {

	/**
	 * 此持有者所服務的商家分類清單資料橋接器。
	 */
	final TypeAdapter adapter;

	/**
	 * 顯示項目標題的view。
	 */
	TextView nameView;

	/**
	 * 創建新的view持有者。
	 * 
	 * @param adapter
	 *            此持有者所服務的商家分類清單資料橋接器。
	 * @param nameView
	 *            顯示項目標題的view。
	 */
	public TypeViewHolder(TypeAdapter adapter, TextView nameView) {
		super();
		// The adapter reference is kept alongside the name view; getView reads only nameView.
		this.adapter = adapter;
		this.nameView = nameView;
	}
}
