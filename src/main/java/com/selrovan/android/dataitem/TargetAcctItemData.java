/*
 * Four public String fields and no logic; each reads null until assigned.
 */
package com.selrovan.android.dataitem;

/**
 * 取得轉入帳號資料
 * 
 */
public class TargetAcctItemData {
	public String sBANK_ID;
	public String sACCTID;
	public String sIS_MANY_CCY;
	public String sBANK_NAME;
}
