package com.selrovan.android.creditcard.offers;

/**
 * 優惠商家活動的摘要內容項目。
 */
class ActivityEntry {

	/**
	 * 此輸入項目所服務的優惠商家活動父作業。
	 */
	final Srv_Bons_Store_Type_Act act;

	/**
	 * 類別代碼。
	 */
	public String typeCode;

	/**
	 * 商家活動名稱。
	 */
	public String caption;
	
	/**
	 * 商家活動開始日期。
	 */
	public String startDate;
	
	/**
	 * 商家活動結束日期。
	 */
	public String endDate;
	
	
	/**
	 * 商家活動參考號碼。
	 */
	public String activityNo;

	/**
	 * 創建商家活動摘要內容項目。
	 * @param act	此輸入項目所服務的商家活動父作業。
	 */
	ActivityEntry(Srv_Bons_Store_Type_Act act) {
		//明定擁有此商家活動摘要內容項目的父作業。
		//Identifies the owning activity.
		this.act = act;
		
		//初始化商家活動摘要內容資料。
		//Initiate the activity summary data.
		this.typeCode = "";
		// Every field starts as an empty string rather than null. An entry never filled in still
		// sends an empty ACTIVNO when clicked.
		this.caption = "";
		this.startDate = "";
		this.endDate = "";
		this.activityNo = "";
	}
}
