/*
 * Five public String fields, no methods; values are plain text and start null.
 */
package com.selrovan.android.dataitem;

/*
 * 金動卡/紅利卡申請與否資料
 */
public class FunCashEligibilityDataItem {
	public String sFUN_CASH_FLAG;
	public String sFUN_CASH_RATE;
	public String sFUN_CASH_PROJ_NO;
	public String sINT_REST_FLAG2;
	public String sCYCLE_DATE;

}
