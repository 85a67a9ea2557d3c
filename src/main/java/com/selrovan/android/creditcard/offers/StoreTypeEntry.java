package com.selrovan.android.creditcard.offers;

/**
 * 優惠商家分類代號與分類名稱輸入項目。
 */
class StoreTypeEntry {
	
	/**
	 * 擁有此商家分類輸入項目的父作業。
	 */
	final Srv_Bons_Store_Type type;
	
	/**
	 * 商家分類代號。
	 */
	public String typeId;
	
	/**
	 * 商家分類名稱。
	 */
	public String typeName;
	
	/**
	 * 創建商家分類項目。
	 * @param type	擁有此商家分類輸入項目的父作業。
	 */
	StoreTypeEntry(Srv_Bons_Store_Type type) {
		this.type = type;
		// Both fields start as empty strings, not null, so the name comparisons in the click
		// listener never meet null.
		this.typeId = "";
		this.typeName = "";
	}
}
