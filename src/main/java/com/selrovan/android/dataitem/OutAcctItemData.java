/*
 * Nine public String fields and no logic; fields such as sIS_TWD are Strings, not booleans.
 */
package com.selrovan.android.dataitem;

/**
 * 取得轉出帳號資料項目
 * 
 */
public class OutAcctItemData {
	public String sBANK_ID;
	public String sACCTID;
	public String sBRANCH_ID;
	public String sCCYCD;
	public String sIS_BOOKING;
	public String sCCYNAME;
	public String sACCT_TYPE;
	public String sIS_TWD;
	public String sIS_MANY_CCY;
}
