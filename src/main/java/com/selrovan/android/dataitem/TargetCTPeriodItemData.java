/*
 * Six public String fields, no methods; every value is text, null until set.
 */
package com.selrovan.android.dataitem;

/*
 * 取得台幣存單計息期間資料 
 */
public class TargetCTPeriodItemData {
	public String sPERIODID;
	public String sPERIOD;
	public String sFIXRATE;
	public String sFLEXIBLERATE;
	public String sACCTTYP;
	public String sACCTTYPNAME;
}
