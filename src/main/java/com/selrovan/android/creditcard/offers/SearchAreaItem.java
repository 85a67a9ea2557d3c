/*
 * Holds one area's display name and code for the area picker; the name is shown in the list and
 * copied into the search field.
 */
package com.selrovan.android.creditcard.offers;

/**
 * 搜尋區域縣市記錄。
 */
class SearchAreaItem {
	
	/**
	 * 此搜尋區域縣市物件所服務的搜尋區域縣市父作業。
	 */
	final Srv_Bons_Store_Search search;

	/**
	 * 顯示於清單並填入搜尋區域欄位的縣市名稱。
	 */
	public String name;
	
	/**
	 * 縣市代碼。
	 */
	public String code;
	
	/**
	 * 創建新的搜尋區域縣市物件。
	 * @param search 此搜尋區域縣市物件所服務的搜尋區域縣市父作業。
	 */
	SearchAreaItem(Srv_Bons_Store_Search search) {
		this.search = search;
		this.name = "";
		this.code = "";
	}
}
