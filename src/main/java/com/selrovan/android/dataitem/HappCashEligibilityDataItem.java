/*
 * Eight public String fields with no logic; each value stays text and reads null until something
 * assigns it.
 */
package com.selrovan.android.dataitem;

/**
 * 購貨金卡申請資料
 */
public class HappCashEligibilityDataItem {
	public String sHAPP_CASH_FLAG;
	public String sINT_REST_FLAG2;
	public String sCYCLE_DATE;
	public String sHAPP_CASH_RATE;
	public String sHAPP_CASH_PROJ_NO;
	public String sFUN_NOTES_URL;
	public String sPYMENT_DUE_DATE;
	public String sLOAN_CASH_APPL_NO;
}
