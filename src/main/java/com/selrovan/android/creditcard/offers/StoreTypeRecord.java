package com.selrovan.android.creditcard.offers;

/**
 * 優惠商家分類代號與分類名稱記錄。
 */
class StoreTypeRecord {
	
	/**
	 * 擁有此商家分類記錄的父作業。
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
	 * 創建商家分類記錄。
	 * @param type	擁有此商家分類記錄的父作業。
	 */
	StoreTypeRecord(Srv_Bons_Store_Type type) {
		this.type = type;
		// Both fields start as empty strings, not null, so equals and setText work on them before
		// they are filled.
		this.typeId = "";
		this.typeName = "";
	}
}
