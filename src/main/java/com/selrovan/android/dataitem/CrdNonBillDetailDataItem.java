/*
 * Seven public String fields with no logic, including sPURCHASE_AMT, which is stored as text, not
 * a number.
 */
package com.selrovan.android.dataitem;

public class CrdNonBillDetailDataItem {
	public String sCARD_NO;
	public String sPURCHASE_DATE;
	public String sMERCHANT_NAME;
	public String sMERCHANT_CATEGORY;
	public String sACCOUNT_DATE;
	/**
	 * 原幣金額
	 */
	public String sPURCHASE_AMT;
	public String sAUTHORIZATION_CODE;

}
