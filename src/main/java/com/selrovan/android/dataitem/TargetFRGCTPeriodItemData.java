/*
 * Shares its four String field names with TargetCTPeriodItemData, without inheriting from it.
 */
package com.selrovan.android.dataitem;

/*
 * 取得外匯存單計息期間資料 
 */
public class TargetFRGCTPeriodItemData {
	public String sPERIODID;
	public String sPERIOD;
	public String sFIXRATE;
	public String sFLEXIBLERATE;
}
