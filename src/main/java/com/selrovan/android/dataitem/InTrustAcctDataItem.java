/*
 * Four public String fields with no methods, each null until set.
 */
package com.selrovan.android.dataitem;

/**
 * 轉帳備註與常用轉帳資料項目
 * 
 */
public class InTrustAcctDataItem {

	public String sBANK_ID;
	public String sIS_MANY_CCY;
	public String sACCTID;
	public String sBANK_NAME;
}
